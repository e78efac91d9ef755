/*
 * Shows the user's orders by hosting a PagedListFragment in body_fragment, and reloads that list
 * whenever a payment succeeds.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.PagedListFragment;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    /**
     * Set in initViews, so paySuccessd can refresh whichever list instance is attached, whether
     * restored or new.
     */
    private PagedListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewpager_activity);

        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(R.string.my_order);

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // Null unless the fragment manager restored the list after recreation.
        fragment = (PagedListFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (fragment == null) {
            fragment = PagedListFragment.newInstance();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.body_fragment, fragment);
            ft.commit();
        }
    }

    @Override
    public void paySuccessd(boolean success, String msg, int arg2) {
        // Failed payments change nothing. The null check skips the refresh when no list has been
        // set.
        if (success && fragment != null) {
            fragment.refresh();
        }
    }
}
