/*
 * Shows coupons in a RecyclerView list built on HeaderFooterAdapter, in one of two modes fixed at
 * construction. Mode 0 inflates one row layout and has no selection. Any other mode inflates a
 * second layout. Only mode 1 also finds a status icon and lets the user tap a row to select it.
 * The selection lives in selectedUcpId. A tap updates it, passes the coupon to a hosting
 * CouponListActivity and redraws the whole list, so only the matching row shows the selected icon.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Coupon;
import com.melnolia.yfshuxue.ui.activity.CouponListActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

//优惠券列表adapter
public class CouponAdapter extends HeaderFooterAdapter {
    /**
     * Holds the ucpId of the selected coupon. It is 0 until a row is tapped, so in mode 1 a coupon
     * whose ucpId is 0 shows the selected icon from the start.
     */
    private int selectedUcpId = 0;
    // 为 1 时可点击选中优惠券
    private int mode;

    public CouponAdapter(Context context, List<?> data,int mode) {
        super(context, data);
        this.mode = mode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Entries that are not Coupon objects are skipped, so a recycled row keeps whatever text
        // it showed before.
        Object object = data.get(position);
        if (!(object instanceof Coupon)) {
            return;
        }

        final Coupon coupon = (Coupon) object;
        ItemHolder itemHolder = (ItemHolder) holder;
        // amount is divided by 100 before formatting, so an amount of 1999 becomes 19.99, prefixed
        // with ¥.
        String priceString = "¥" + TextFormatUtils.formatDecimal(coupon.amount / 100f);

        SpannableStringBuilder priceSb = new SpannableStringBuilder(priceString);
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(DisplayUtils.spToPx(20f));
        // The span covers only index 0, the ¥ sign, and gives it an absolute 20sp size. The digits
        // keep the TextView's own size.
        priceSb.setSpan(textSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        itemHolder.mPrice.setText(priceSb);
        itemHolder.mTitle.setText(coupon.title);
        // An expiry on today's date shows fixed text for today. Any other date shows month and day
        // with a fixed 24:00 suffix.
        if (DateUtils.isSameDayAsToday(coupon.expirationDate.getTime())) {
            itemHolder.mValidTime.setText("今日 24:00 到期");
        } else {
            itemHolder.mValidTime.setText(DateUtils.formatDate(coupon.expirationDate, "M月d日 24:00 到期"));
        }

        // Only mode 1 holders look up mStatusIcon, so the icon and the click selection must stay
        // inside this check. Mode 0 rows get no click listener here.
        if (mode == 1){
            if (coupon.ucpId == selectedUcpId){
                itemHolder.mStatusIcon.setImageResource(2131493073);
            }else {
                itemHolder.mStatusIcon.setImageResource(2131492918);
            }

            itemHolder.mMainView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    selectedUcpId = coupon.ucpId;
                    if(context instanceof CouponListActivity){
                        ((CouponListActivity) context).setSelectedCoupon(coupon);
                    }
                    // A full refresh is needed because the row that was selected before must also
                    // switch back to the unselected icon.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view ;
        // Mode 0 inflates the first layout and every other mode inflates the second. In mode 1
        // that second layout must contain statusIcon, which ItemHolder looks up.
        if (mode == 0){
            view = inflater.inflate(2131427499, parent, false);
        }else {
            view = inflater.inflate(2131427500, parent, false);
        }
        return new ItemHolder(view);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.valid_time)
        TextView mValidTime;

        @BindView(R.id.main_view)
        View mMainView;

        ImageView mStatusIcon;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mStatusIcon is not a ButterKnife binding. It stays null outside mode 1, and the
            // generated unbinder does not clear it.
            if (mode == 1){
                mStatusIcon = itemView.findViewById(R.id.statusIcon);
            }
        }
    }
}
