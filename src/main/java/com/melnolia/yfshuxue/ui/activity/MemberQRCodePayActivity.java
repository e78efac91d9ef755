/*
 * Shows a QR code for paying a membership amount, lets the user switch between WeChat (payType 2)
 * and Alipay (payType 3), and polls the server until a payment succeeds. onCreate reads the
 * amount, requests the WeChat code and schedules the first poll 5 seconds later. The tab handlers
 * switch payType and either reuse a cached code or fetch one through showQrCode. The responses
 * fill payId and outTradeNo, which pollRunnable sends to checkPayStatus. On success the poll
 * refreshes the stored user, finishes the screen and opens PaySuccessActivity, and onDestroy
 * removes any poll still pending on the handler.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.PriceFormatter;
import com.melnolia.yfshuxue.utils.QrCodeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MemberQRCodePayActivity extends BaseActivity {
    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.wechat_qr)
    TextView mWechatQr;
    @BindView(R.id.ali_qr)
    TextView mAliQr;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.qr_image)
    ImageView mQrImage;

    /**
     * Price in hundredths of a yuan, read from the "extra_num" extra and left at 0 when there is
     * no intent.
     */
    private int amount;
    // 2: WeChat, 3: Alipay
    private int payType = 2;
    /**
     * Side length in pixels of the square QR bitmaps, from 150dp.
     */
    private int qrSize;

    /**
     * An empty or null URL means that type's code has not been fetched yet, which makes showQrCode
     * request it.
     */
    private String wechatCodeUrl, aliCodeUrl;
    private Bitmap wechatQrBitmap;
    private Bitmap aliQrBitmap;

    /**
     * Set from WeChat code responses only; checkPayStatus receives it together with outTradeNo.
     */
    private String payId;
    /**
     * Set only when an Alipay code is fetched in showQrCode, so it stays null until the user opens
     * the Alipay tab.
     */
    private String outTradeNo;
    /**
     * With no argument the Handler uses the looper of the thread that builds the activity, so the
     * poll runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Each run schedules at most one later run, so only one poll chain stays active until success
     * or onDestroy.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Until either id arrives there is nothing to query, so the request is skipped and the
            // check retries in 5 seconds.
            if (PriceFormatter.isEmpty(payId) && PriceFormatter.isEmpty(outTradeNo)) {
                handler.postDelayed(pollRunnable, 5000);
            } else {
                ApiClient.getInstance().checkPayStatus(payId, outTradeNo, new JsonCallback() {
                    @Override
                    public void handleAPISuccessMessage(JSONObject response) {
                        boolean wxSuccess = response.optBoolean("wxSuccess", false);
                        boolean aliSuccess = response.optBoolean("aliSuccess", false);
                        if (wxSuccess)
                            ToastUtils.show("微信支付成功");
                        if (aliSuccess)
                            ToastUtils.show("支付宝支付成功");
                        // Success on either channel ends polling: this branch never reposts the
                        // runnable.
                        if (aliSuccess || wxSuccess) {
                            ApiClient.getInstance().getUserInfo(new JsonCallback() {
                                @Override
                                public void handleAPISuccessMessage(JSONObject response) {
                                    // The fresh user goes to AppContext and to SharedPreferences
                                    // under "user_info", and then an "update_user_info" event
                                    // tells listeners to reload it.
                                    AppContext.currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                                    AppContext.onUserUpdated();
                                    SharedPrefsUtils.putString("user_info", response.optJSONObject("user").toString());
                                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                                }
                            });
                            // Finishes without waiting for getUserInfo. That callback still
                            // updates AppContext.currentUser and posts the event afterwards. No repost
                            // happens here, so polling stops.
                            MemberQRCodePayActivity.this.finish();
                            PaySuccessActivity.start(MemberQRCodePayActivity.this);
                        }
                        else
                            handler.postDelayed(pollRunnable, 3000);
                    }
                    @Override
                    public void handleAPIFailureMessage(Throwable e, String res) {
                        // Network or API failure does not stop polling; it retries after 5
                        // seconds.
                        handler.postDelayed(pollRunnable, 5000);
                    }
                });
            }
        }
    };

    /**
     * The amount is in hundredths of a yuan, so 1990 shows as 19.9 before formatting.
     */
    public static void start(Context context, int amount) {
        Intent intent = new Intent(context, MemberQRCodePayActivity.class);
        intent.putExtra("extra_num", amount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_qr_pay);
        ButterKnife.bind(this);
        initArgs();
        loadPayQrCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable);
    }

    private void initArgs() {
        Intent intent = getIntent();
        if (intent != null)
            amount = intent.getIntExtra("extra_num", 0);
        // Computed before loadPayQrCode, which needs it to size the bitmap.
        qrSize = DisplayUtils.dp2px(150.0F);
    }

    private void loadPayQrCode() {
        mTitleTxt.setText("家长代付");
        mDesc.setText("微信二维码支付");
        // Divides by 100.0f to get yuan, for example 2500 becomes 25.0 before PriceFormatter
        // formats it.
        mPrice.setText(PriceFormatter.formatPrice(amount/100.0f)+"元");
        showLoading();
        // Always asks for the WeChat code, because payType starts at 2. The bitmap is built inside
        // the callback, and only the view update is posted with runOnUiThread.
        ApiClient.getInstance().getPayQrCode(amount, payType, MainActivity.payParam, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                String msg = "====> " + response;
                wechatCodeUrl = response.optString("codeUrl");
                wechatQrBitmap = QrCodeUtils.createQrBitmap(wechatCodeUrl, qrSize, qrSize);
                payId = response.optString("payId");
                runOnUiThread(() -> {
                    hideLoading();
                    mQrImage.setImageBitmap(wechatQrBitmap);
                });
            }
            @Override
            public void handleAPIFailureMessage(Throwable e, String res) {
                hideLoading();
                showFailureMessage(e);
            }
        });
        // Polling starts whether or not the request succeeds; until payId arrives, each run just
        // waits again.
        handler.postDelayed(pollRunnable, 5000);
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.wechat_qr)
    public void onWechatQrClicked() {
        // Tapping the current tab does nothing, which avoids a second fetch or redraw.
        if (payType == 2)
            return;
        payType = 2;
        // Orange text and the visible underline mark the active tab; the other tab is reset to
        // black with its line hidden.
        mWechatQr.setTextColor(mResources.getColor(R.color.orange));
        mAliQr.setTextColor(mResources.getColor(R.color.black));
        mLine1.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.GONE);
        mDesc.setText("微信二维码支付");
        showQrCode(wechatCodeUrl, wechatQrBitmap);
    }

    @OnClick(R.id.ali_qr)
    public void onAliQrClicked() {
        if (payType == 3)
            return;
        payType = 3;
        mWechatQr.setTextColor(mResources.getColor(R.color.black));
        mAliQr.setTextColor(mResources.getColor(R.color.orange));
        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.VISIBLE);
        mDesc.setText("支付宝二维码支付");
        showQrCode(aliCodeUrl, aliQrBitmap);
    }

    private void showQrCode(String codeUrl, Bitmap bitmap) {
        // No URL is cached for this type, so one is requested using the current payType.
        if (PriceFormatter.isEmpty(codeUrl)) {
            showLoading();
            ApiClient.getInstance().getPayQrCode(amount, payType, MainActivity.payParam, new JsonCallback() {
                @Override
                public void handleAPISuccessMessage(JSONObject response) {
                    hideLoading();
                    String url = response.optString("codeUrl");
                    Bitmap qrBitmap = QrCodeUtils.createQrBitmap(url, qrSize, qrSize);
                    // payType is read when the response arrives, not when the request was sent, so
                    // the result is stored under whichever tab is active at that moment.
                    if (payType == 2) {
                        wechatQrBitmap = qrBitmap;
                        wechatCodeUrl = url;
                        payId = response.optString("payId");
                    } else {
                        aliQrBitmap = qrBitmap;
                        aliCodeUrl = url;
                        outTradeNo = response.optString("outTradeNo");
                    }
                    runOnUiThread(() -> {
                        hideLoading();
                        mQrImage.setImageBitmap(qrBitmap);
                    });
                }
                @Override
                public void handleAPIFailureMessage(Throwable e, String res) {
                    hideLoading();
                    showFailureMessage(e);
                }
            });
        } else {
            // The URL is cached but the bitmap may be missing or recycled, so it is rebuilt from
            // the URL; the rebuilt bitmap is not stored back into the field.
            if (bitmap == null || bitmap.isRecycled())
                bitmap = QrCodeUtils.createQrBitmap(codeUrl, qrSize, qrSize);
            mQrImage.setImageBitmap(bitmap);
        }
    }
}
