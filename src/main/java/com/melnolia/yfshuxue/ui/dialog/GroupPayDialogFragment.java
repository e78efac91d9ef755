/*
 * Bottom-anchored payment dialog that offers up to three group purchase plans. newInstance stores
 * an order id and a JSON array text of plans in the arguments. onActivityCreated reads them back,
 * and initPriceViews parses the array into plan1 to plan3, shows each plan's term and price, and
 * hides the slots that have no plan. Tapping a slot stores that plan in selectedPlan and shows
 * only its selection mark. buy sends the order id and the chosen term to
 * ApiClient.createGroupOrder and passes the reply to PayManager on the UI thread.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.BundleUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.PayManager;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPayDialogFragment extends BaseDialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.content_lay)
    View mContentLay;
    @BindView(R.id.price_lay)
    View mPriceLay;
    @BindView(R.id.price1)
    View mPrice1;
    @BindView(R.id.price1_selected)
    View mPrice1Selected;
    @BindView(R.id.price1_text)
    TextView mPrice1Text;
    @BindView(R.id.price2)
    View mPrice2;
    @BindView(R.id.price2_selected)
    View mPrice2Selected;
    @BindView(R.id.price2_text)
    TextView mPrice2Text;
    @BindView(R.id.price3)
    View mPrice3;
    @BindView(R.id.price3_selected)
    View mPrice3Selected;
    @BindView(R.id.price3_text)
    TextView mPrice3Text;

    /**
     * Filled from extraParcel by index; plan2 and plan3 stay null when the array has fewer
     * elements.
     */
    private JSONObject plan1, plan2, plan3;
    /**
     * initPriceViews sets this to plan1, so buy has a plan even if the user never taps a price.
     */
    private JSONObject selectedPlan;

    private String orderId;

    /**
     * JSON array text whose objects are read for "term" and "price".
     */
    private String extraParcel;

    /**
     * These handlers carry no ids; the generated binding attaches them to the price1, price2,
     * price3, buy and temp views.
     */
    @OnClick
    void selectPrice1() {
        selectedPlan = plan1;
        mPrice1Selected.setVisibility(View.VISIBLE);
        mPrice2Selected.setVisibility(View.GONE);
        mPrice3Selected.setVisibility(View.GONE);
    }

    @OnClick
    void selectPrice2() {
        selectedPlan = plan2;
        mPrice1Selected.setVisibility(View.GONE);
        mPrice2Selected.setVisibility(View.VISIBLE);
        mPrice3Selected.setVisibility(View.GONE);
    }

    @OnClick
    void selectPrice3() {
        selectedPlan = plan3;
        mPrice1Selected.setVisibility(View.GONE);
        mPrice2Selected.setVisibility(View.GONE);
        mPrice3Selected.setVisibility(View.VISIBLE);
    }

    @OnClick
    void buy() {
        // The loading indicator stays up until one of the two callbacks hides it.
        activity.showLoading();
        // Only the selected plan's "term" is sent with the order id; the returned JSON is passed
        // unchanged to PayManager.
        ApiClient.getInstance().createGroupOrder(orderId, selectedPlan.optInt("term"), 0, new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject json) {
                // The success reply is moved to the UI thread before it touches the loading view
                // and starts payment.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        PayManager.getInstance().pay(activity, json);
                    }
                });
            }

            @Override
            public void onFailure(Throwable exception, String message) {
                activity.hideLoading();
                showError(exception);
            }
        });
    }

    @OnClick
    void submit() {
        // Closes the dialog without placing an order.
        dismiss();
    }

    /**
     * The keys here must match the ones read back in onActivityCreated.
     */
    public static GroupPayDialogFragment newInstance(String orderId, String extraParcel) {
        GroupPayDialogFragment fragment = new GroupPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", orderId);
        bundle.putString("extra_parcel", extraParcel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.group_pay_lay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = BundleUtils.getString(bundle, "extra_id", "");
            extraParcel = BundleUtils.getString(bundle, "extra_parcel", "");
        }

        initPriceViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window is sized in onStart because that is when it can be reached; for a 1080
        // px wide screen, the width becomes 1080 * 4 / 5 = 864 px.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AppContext.getScreenWidth() * 4 / 5;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder clears the bound view fields and click listeners, so the fragment keeps no
        // views after its view is gone.
        unbinder.unbind();
    }

    private void initPriceViews() {
        // The content's minimum height equals the dialog width, which makes it at least square.
        mContentLay.setMinimumHeight(AppContext.getScreenWidth() * 4 / 5);
        // The width left after 73dp is split three ways with integer division; with 864 px and a
        // 219 px result from dip2px, this gives (864 - 219) / 3 = 215 px.
        int priceH = (AppContext.getScreenWidth() * 4 / 5 - DisplayUtils.dip2px(73f)) / 3;
        mPriceLay.setMinimumHeight(priceH);

        try {
            // Any exception from parsing or rendering is caught at the end and only printed, so
            // the price views remain as inflated.
            JSONArray plans = new JSONArray(extraParcel);
            plan1 = plans.optJSONObject(0);
            plan2 = plans.optJSONObject(1);
            plan3 = plans.optJSONObject(2);

            selectedPlan = plan1;

            SpannableStringBuilder priceText = new SpannableStringBuilder();
            // Only the term and the two characters after it are grayed; a term of "12" gives
            // priceEnd 4, which covers "12个月".
            int priceEnd = plan1.optString("term").length() + 2;
            // Price is read as a whole number and divided by 100 before formatting, so 9900
            // becomes 99.0 and the text reads "12个月", a line break, then "¥" and the formatted
            // amount.
            priceText.append(plan1.optString("term")).append("个月\n").append("¥").append(TextFormatUtils.formatPrice(plan1.optInt("price") / 100.0));
            priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPrice1Text.setText(priceText);

            if (plan2 != null) {
                priceText = new SpannableStringBuilder();
                priceEnd = plan2.optString("term").length() + 2;
                priceText.append(plan2.optString("term")).append("个月\n").append("¥").append(TextFormatUtils.formatPrice(plan2.optInt("price") / 100.0));
                priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice2Text.setText(priceText);
            } else {
                // With no second plan, the whole price2 slot is hidden, so it can't be tapped.
                mPrice2.setVisibility(View.GONE);
            }

            if (plan3 != null) {
                priceText = new SpannableStringBuilder();
                priceEnd = plan3.optString("term").length() + 2;
                priceText.append(plan3.optString("term")).append("个月\n").append("¥").append(TextFormatUtils.formatPrice(plan3.optInt("price") / 100.0));
                priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray6)), 0, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice3Text.setText(priceText);
            } else {
                mPrice3.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
