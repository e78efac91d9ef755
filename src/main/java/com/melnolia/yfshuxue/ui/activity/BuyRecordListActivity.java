/*
 * Shows the order list screen. initViews sets the title and a back handler, then places a
 * PagedListFragment into list_container, and a page event is logged once per onCreate.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.PagedListFragment;

/**
 * 购买记录列表
 */
public class BuyRecordListActivity extends BaseActivity {
    private PagedListFragment orderFragment;

    /**
     * Starts the screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record_list);
        initViews();

        ApiClient.getInstance().logEvent("page_order_list");
    }

    private void initViews() {
        TextView title = findViewById(R.id.title);
        title.setText("订单");

        findViewById(R.id.back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // An existing fragment instance is reused if initViews runs again on this object. replace
        // removes whatever the container holds, so list_container never ends up with two copies.
        if (orderFragment == null) {
            orderFragment = PagedListFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.list_container, orderFragment);
        transaction.commit();
    }
}
