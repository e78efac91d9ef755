/*
 * Lists coupons in the BaseRecyclerListActivity scaffold through its overridden hooks. initAdapter
 * builds a CouponAdapter over the coupons list, getData fetches the coupons and refills that list,
 * and setupFooterLayout adds a confirm bar unless mode is 0. setSelectedCoupon records a choice,
 * which the confirm button posts on EventBus as coupon_selected before closing the screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.CouponAdapter;
import com.melnolia.yfshuxue.bean.Coupon;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListActivity extends BaseRecyclerListActivity {
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned; notifyDataSetChanged then redraws.
     */
    private List<Coupon> coupons = new ArrayList<>();
    private Coupon selectedCoupon;
    private int mode;

    /**
     * Mode 0 leaves out the confirm footer; couponType travels as extra_num and is sent with the
     * list request.
     */
    public static void start(Context context, int mode, int couponType) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_num", couponType);
        context.startActivity(intent);
    }

    public void setSelectedCoupon(Coupon coupon) {
        this.selectedCoupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mode is read before super.onCreate because initAdapter and setupFooterLayout use it and
        // may run during the base onCreate.
        mode = getIntent().getIntExtra("extra_mode", 0);
        super.onCreate(savedInstanceState);

        titleView.setText("优惠券");

        //statistics
        ApiClient.getInstance().logEvent("page_coupon_list");
    }

    @Override
    protected void getData() {
        int num = getIntent().getIntExtra("extra_num", 0);
        // The coupon type from extra_num goes to getMemberLevel. The list array is parsed in the
        // callback, and the shared list is only touched inside runOnUiThread.
        ApiClient.getInstance().getMemberLevel(num, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("list");

                List<Coupon> list = Coupon.parseListFromJSON(jsonArray);
                runOnUiThread(() -> {
                    coupons.clear();
                    coupons.addAll(list);
                    refreshList();
                });
            }

            private void refreshList() {
                // 3: empty state, 0: normal state
                if (coupons.size() == 0) {
                    setViewState(3);
                } else {
                    setViewState(0);
                }
                hideRefreshIndicator();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initAdapter() {
        adapter = new CouponAdapter(this, coupons, mode);

        // Inflated against toolbarLayout with attach set to false only to get layout params; it
        // becomes a footer spacer, with no header.
        View padding = mInflater.inflate(R.layout.layout_padding_height_6, toolbarLayout, false);
        adapter.setHeaderFooter(null, padding);
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout parentView) {
    }

    @Override
    protected void setupFooterLayout(RelativeLayout parentView) {
        // Mode 0 is a browse-only list with no confirm bar.
        if (mode == 0) {
            return;
        }

        View footerView = mInflater.inflate(R.layout.layout_coupon_list_footer, footerLayout, false);
        parentView.addView(footerView);
        TextView confirmBtn = footerView.findViewById(R.id.confirm_txt);
        confirmBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Posts whatever setSelectedCoupon last stored (null if it was never called), then
                // finishes this activity.
                EventBus.getDefault().post(new MessageEvent("coupon_selected", selectedCoupon));
                finish();
            }
        });
    }

    /**
     * Left empty: getData replaces the whole list at once, so there is no next page to load.
     */
    @Override
    protected void loadMoreData() {

    }
}
