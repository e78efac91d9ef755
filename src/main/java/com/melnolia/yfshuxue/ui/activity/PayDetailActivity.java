/*
 * Runs the checkout screen for one goods item. It reads the goods id and type from the launching
 * intent and fetches the title, price and rates from the server. It then works out what is left to
 * pay after an optional coupon and a U value deduction. refreshPrice is the single place that sets
 * payAmount and deductAmount; it runs after the detail load and again on every coupon_selected
 * event from EventBus, so the shown price and the charged amount stay in step. The four payment
 * buttons toggle payMode, and onPayClicked branches on payAmount and payMode to a server request,
 * the QR screen or a shared help link. paySuccessd posts update events, opens PaySuccessActivity
 * and closes this screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Coupon;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.PayManager;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.WeChatHelper;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import compat.ColorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.content_lay)
    View mContentLay;

    @BindView(R.id.pay_lay)
    View mPayLay;

    @BindView(R.id.goods_title)
    TextView mGoodsTitle;

    @BindView(R.id.goods_tip)
    TextView mGoodsTip;

    @BindView(R.id.price)
    TextView mPrice;

    @BindView(R.id.price_tip)
    TextView mPriceTip;

    @BindView(R.id.price_2)
    TextView mPrice2;

    @BindView(R.id.poster)
    YFDraweeView mPoster;

    @BindView(R.id.wechat_selected)
    ImageView mWechatSelected;

    @BindView(R.id.ali_selected)
    ImageView mAliSelected;

    @BindView(R.id.qr_selected)
    ImageView mQRSelected;

    @BindView(R.id.friend_selected)
    ImageView mFriendSelected;

    @BindView(R.id.pay)
    TextView mPay;

    @BindView(R.id.coupon_info)
    TextView mCouponInfo;

    private String title, content;
    private int goodsId, goodsType;
    private double discountRate, exchangeRate;
    /**
     * price stays -1 until the detail reply arrives, and onCouponBtnClicked treats -1 as not
     * loaded. payMode starts at 1, so WeChat is preselected, and it becomes -1 when the user
     * deselects the current method. With payMode -1 and a positive payAmount, onPayClicked matches
     * no branch and does nothing.
     */
    private int price = -1, payMode = 1;//0 1 2 4 分别是支付宝，微信，二维码，找人代付；-1 为未选择
    private int payAmount = 0;  //需支付金额，分为单位
    /**
     * Counted in U units, not cents; refreshPrice turns it into cents by dividing by exchangeRate.
     */
    private int deductAmount;   //可抵扣的U值
    private Coupon selectedCoupon = null;
    /**
     * A count of 0 blocks opening the coupon list and makes refreshPrice show the none-available
     * text.
     */
    private int couponCount = 0;    //可用优惠券数量

    @OnClick({R.id.title_back})
    public void onGoBackClicked(){
        goBack();
    }

    @OnClick({R.id.btn_coupon})
    public void onCouponBtnClicked(){
        // Does nothing before the price is loaded or when no coupon is usable; otherwise the
        // current price in cents is passed to the list screen.
        if(price == -1 || couponCount == 0) return;
        CouponListActivity.start(this,1,price);
    }

    @OnClick({R.id.btn_pay_wechat})
    public void onPayWechatClicked(){
        // Tapping the method that is already selected clears it to -1. Selecting it resets the
        // other three icons, so at most one method ever shows as selected. The other three
        // handlers follow the same pattern with codes 0, 2 and 4.
        if(payMode == 1){
            payMode = -1;
            mWechatSelected.setImageResource(R.mipmap.circle_unselected);
        }else{
            payMode = 1;
            mWechatSelected.setImageResource(R.mipmap.circle_selected);
            mAliSelected.setImageResource(R.mipmap.circle_unselected);
            mQRSelected.setImageResource(R.mipmap.circle_unselected);
            mFriendSelected.setImageResource(R.mipmap.circle_unselected);
        }

    }

    @OnClick({R.id.btn_pay_ali})
    public void onPayAliClicked(){
        if(payMode == 0){
            payMode = -1;
            mAliSelected.setImageResource(R.mipmap.circle_unselected);
        }else{
            payMode = 0;
            mWechatSelected.setImageResource(R.mipmap.circle_unselected);
            mAliSelected.setImageResource(R.mipmap.circle_selected);
            mQRSelected.setImageResource(R.mipmap.circle_unselected);
            mFriendSelected.setImageResource(R.mipmap.circle_unselected);
        }
    }

    @OnClick({R.id.btn_pay_qr})
    public void onPayQRClicked(){
        if(payMode == 2){
            payMode = -1;
            mQRSelected.setImageResource(R.mipmap.circle_unselected);
        }else{
            payMode = 2;
            mWechatSelected.setImageResource(R.mipmap.circle_unselected);
            mAliSelected.setImageResource(R.mipmap.circle_unselected);
            mQRSelected.setImageResource(R.mipmap.circle_selected);
            mFriendSelected.setImageResource(R.mipmap.circle_unselected);
        }
    }

    @OnClick({R.id.btn_pay_help})
    public void onPayHelpClicked(){
        if(payMode == 4){
            payMode = -1;
            mFriendSelected.setImageResource(R.mipmap.circle_unselected);
        }else{
            payMode = 4;
            mWechatSelected.setImageResource(R.mipmap.circle_unselected);
            mAliSelected.setImageResource(R.mipmap.circle_unselected);
            mQRSelected.setImageResource(R.mipmap.circle_unselected);
            mFriendSelected.setImageResource(R.mipmap.circle_selected);
        }
    }

    @OnClick({R.id.pay})
    public void onPayClicked(){
        // Ignores repeated taps within ClickUtils' interval, so at most one request goes out per
        // burst of taps.
        if(ClickUtils.isFastClick()) return;
        // A zero payable amount is checked before payMode, so it wins even when no method is
        // selected. The request is still sent with the coupon id. The purchase counts as paid only
        // when the reply's paySuccess field equals "success"; any other reply just closes the
        // loading dialog.
        if(payAmount <= 0){
            showLoadingDialog();
            ApiClient.getInstance().getPracticeHistory(goodsId, goodsType, 0, payMode, selectedCoupon != null ? selectedCoupon.ucpId : null, 0, new JsonCallback() {
                @Override
                public void onError(Throwable e, String msg) {
                    super.onError(e, msg);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject jo) {
                    dismissLoadingDialog();
                    ApiClient.getInstance().logEvent("event_pay_clicked_price_0");
                    if("success".equals(jo.optString("paySuccess"))){
                        paySuccessd(true, "", 1);
                    }
                }
            });
        }else if(payMode == 1){
            showLoadingDialog();
            ApiClient.getInstance().logEvent("event_pay_clicked","payMode",payMode);
            ApiClient.getInstance().getPracticeHistory(goodsId, goodsType, 0, payMode, selectedCoupon != null ? selectedCoupon.ucpId : null, 0, new JsonCallback() {
                @Override
                public void onError(Throwable e, String msg) {
                    super.onError(e, msg);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject jo) {
                    dismissLoadingDialog();
                    runOnUiThread(()->{
                        WeChatHelper.getInstance().payWithWx(PayDetailActivity.this, jo);
                    });
                }
            });
        }else if(payMode == 0){
            showLoadingDialog();
            ApiClient.getInstance().logEvent("event_pay_clicked","payMode",payMode);

            ApiClient.getInstance().getPracticeHistory(goodsId, goodsType, 0, payMode, selectedCoupon != null ? selectedCoupon.ucpId : null, 0, new JsonCallback() {
                @Override
                public void onError(Throwable e, String msg) {
                    super.onError(e, msg);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject jo) {
                    dismissLoadingDialog();
                    runOnUiThread(()->{
                        PayManager.getInstance().pay(PayDetailActivity.this, jo);
                    });

                }
            });
        }else if (payMode == 2) {
            ApiClient.getInstance().logEvent("event_pay_clicked","payMode",payMode);
            // QR mode makes no request here; the amount in cents, the goods and the coupon id are
            // handed to QRCodePayActivity.
            QRCodePayActivity.start(this, payAmount, goodsId, goodsType, 0, selectedCoupon == null ? null : selectedCoupon.ucpId);
        }else if(payMode == 4){
            ApiClient.getInstance().logEvent("event_pay_clicked","payMode",payMode);
            // Pay-by-friend does not charge on this device; it only shares a link for someone else
            // to pay.
            sharePayHelp();
        }
    }

    /**
     * Fetches a share url for this goods and appends pageFrom with MainActivity.tabIndex. The url
     * is joined with "&", so the server url is expected to already carry a query string. It is
     * shared through WeChat with the goods title in the share text. Unlike the other callbacks,
     * onError here calls handleError.
     */
    private void sharePayHelp() {
        showLoadingDialog();
        ApiClient.getInstance().getDailyTasks(goodsId, goodsType, 0, new JsonCallback() {
            @Override
            public void onError(Throwable e, String msg) {
                dismissLoadingDialog();
                handleError(e);
            }

            @Override
            public void onSuccess(JSONObject jo) {
                dismissLoadingDialog();
                String url = jo.optString("url") + "&pageFrom=" + MainActivity.tabIndex;
                WeChatHelper.getInstance().shareWebLink(url, "请帮我购买《" + title + "》", "星辰课堂App是一款初高中数学学习神器，全面覆盖学习中的每一个知识点和考点，帮助学生轻松提高考试成绩！", 0, PayDetailActivity.this, false);
            }
        });
    }

    /**
     * The extra keys must match the ones loadDetail reads; a missing extra reads back as 0 there.
     */
    public static void start(Context context, int goodsId, int goodsType){
        Intent intent = new Intent(context, PayDetailActivity.class);
        intent.putExtra("extra_id", goodsId);
        intent.putExtra("extra_mode", goodsType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        ButterKnife.bind(this);
        // Registered before loadDetail so that coupon_selected events reach onCouponSelected;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void loadDetail(){
        mTitleText.setText("付款");
        Intent intent = getIntent();
        goodsId = intent.getIntExtra("extra_id", 0);
        goodsType = intent.getIntExtra("extra_mode", 0);
        ApiClient.getInstance().logEvent("page_pay_detail", "goodsId", goodsId, "type",
                goodsType);
        showLoadingDialog();
        // The reply fills the price inputs before refreshPrice runs on the UI thread. A missing
        // rate gives 0, which caps the U deduction at 0; a missing exchange_rate gives 1, and a
        // missing price gives 0.
        ApiClient.getInstance().getScoreTrend(goodsId, goodsType, new JsonCallback() {
            @Override
            public void onError(Throwable e, String msg) {
                super.onError(e, msg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject jo) {
                title = jo.optString("title");
                content = jo.optString("content");
                price = jo.optInt("price");
                discountRate = jo.optDouble("rate", 0);
                exchangeRate = jo.optDouble("exchange_rate", 1);
                couponCount = jo.optInt("couponCount", 0);
                dismissLoadingDialog();

                runOnUiThread(()->{
                    refreshPrice();
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshPrice() {
        mContentLay.setVisibility(View.VISIBLE);
        mPayLay.setVisibility(View.VISIBLE);
        mGoodsTitle.setText(title);

        // Only goods types 1 and 3 show the content line under the title.
        if(1 == goodsType || 3 == goodsType){
            mGoodsTip.setText(content);
            mGoodsTip.setVisibility(View.VISIBLE);
        }else{
            mGoodsTip.setVisibility(View.GONE);
        }

        mPrice.setText("¥" + TextFormatUtils.formatDecimal(price / 100.0f));

        // The checks run in order, so a zero coupon count shows the none-available text even when
        // a coupon is still selected.
        if(couponCount == 0){
            mCouponInfo.setText("暂无可用");
            mCouponInfo.setTextColor(mResources.getColor(R.color.text_h3));
            mCouponInfo.setTypeface(Typeface.DEFAULT);
        } else if(selectedCoupon != null){
            mCouponInfo.setText("-" + TextFormatUtils.formatDecimal(selectedCoupon.amount / 100.0f));
            mCouponInfo.setTextColor(mResources.getColor(R.color.qq_text_2));
            mCouponInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            mCouponInfo.setText(couponCount + "张可用");
            mCouponInfo.setTextColor(mResources.getColor(R.color.text_h3));
            mCouponInfo.setTypeface(Typeface.DEFAULT);
        }

        // U值抵扣：不超过按比例可抵扣的部分、减去优惠券后的价格，以及用户现有的U值
        int couponAmount = selectedCoupon == null ? 0 : selectedCoupon.amount;
        // The outer max keeps the cap at 0 or more when the coupon exceeds the price, and both
        // products are cut to whole U by the int cast.
        int maxScore = Math.max(Math.min((int)(price * discountRate * exchangeRate), (int) ((price - couponAmount) * exchangeRate)), 0);
        // The user returned here is read without a null check, so a signed-in user must exist
        // before this screen prices anything.
        int uValue = AppContext.getUser().uValue;
        deductAmount = maxScore >= uValue ? uValue : maxScore;
        // Example: price 10000, discountRate 0.2, exchangeRate 10, coupon 1000. The cap is
        // min(20000, 90000) = 20000, and with uValue 5000 the deduction is 5000. Then payAmount =
        // 10000 - 5000/10 - 1000 = 8500 cents.
        payAmount = (int) (price - deductAmount / exchangeRate - couponAmount);
        // A negative or zero result is clamped to 0, which sends a pay tap down the zero-amount
        // branch.
        payAmount = payAmount <= 0 ? 0 : payAmount;

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorHelper.getColor(this, R.color.text_h3));
        SpannableStringBuilder sb = new SpannableStringBuilder()
                .append("需支付：¥")
                .append(TextFormatUtils.formatDecimal(payAmount / 100.0f));
        // In the prefix, indices 0 to 4 cover the label and colour it. Index 4 to 5 is the ¥ sign,
        // which gets a 14sp size.
        sb.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(14)), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mPriceTip.setText(sb);
        mPrice2.setText(TextFormatUtils.buildPriceSpan(payAmount, 16));
        // Pay is enabled here, once an amount has been computed.
        mPay.setEnabled(true);
    }

    /**
     * Delivered on the main thread, so refreshPrice can touch views directly. The message is cast
     * to Coupon, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponSelected(MessageEvent event) {
        if("coupon_selected".equals(event.getType())){
            selectedCoupon = (Coupon)event.getMsg();
            refreshPrice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isActive is a static flag shared with PaySuccessActivity, and paySuccessd sets it back
        // to false after finishing.
        if(!PaySuccessActivity.isActive) {
            PaySuccessActivity.startWithBindCheck(this, goodsId, goodsType);
        }
    }

    @Override
    public void paySuccessd(boolean success, String desc, int payMode) {
        if(success){
            // Goods type 1 also reloads the user. It replaces AppContext.currentUser, refreshes
            // VIP info, stores the user JSON under user_info and posts update_user_info. The reply
            // usually arrives after this activity has finished, so only shared state is touched.
            if(goodsType == 1) {
                ApiClient.getInstance().getHelpArticles(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jo) {
                        AppContext.currentUser = User.parseObjectFromJSON(jo.optJSONObject("user"));
                        AppContext.refreshVipInfo();
                        SharedPrefsUtils.putString2("user_info", jo.optJSONObject("user").toString());
                        EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                    }
                });
            }
            // The goods id and type are packed for the update_goods_info event, so subscribers can
            // tell which item was bought.
            JSONObject jo = new JSONObject();
            try {
                jo.put("goodsId", goodsId);
                jo.put("type", goodsType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new MessageEvent("update_goods_info", jo));
            PaySuccessActivity.startWithBindCheck(this, goodsId, goodsType);
            // The static flag is reset after finish, so a later PayDetailActivity resume can
            // launch the success screen again.
            finish();
            PaySuccessActivity.isActive = false;
        }
    }
}
