/*
 * Shows the purchase-record list screen. The static start method launches it, onCreate sets the
 * layout, and initView then sets the header title, wires the back control to goBack, and hands a
 * BuyRecordListFragment to the support fragment manager for container 2131230844. initView has to
 * run after setContentView because it looks up views in that layout.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.j;

import com.melnolia.yfshuxue.listener.OnSingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.BuyRecordListFragment;

public class BuyRecordListActvity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyRecordListActvity.class));
    }

    private BuyRecordListFragment listFragment;

    private void initView() {
        TextView title = findViewById(2131231484);
        title.setText("购买记录");

        findViewById(2131231017).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // The fragment is created only the first time; later calls reuse the same instance.
        if (listFragment == null) listFragment = BuyRecordListFragment.newInstance();
        j fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.a(2131230844, listFragment);
        fragmentTransaction.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427367);
        initView();
    }
}
