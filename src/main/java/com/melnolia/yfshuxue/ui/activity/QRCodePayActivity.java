/*
 * Shows a payment QR code for one goods item and waits for the payment to complete. On create it
 * reads price, goods, amount and position from the intent, requests a WeChat code (payMethod 2)
 * and starts polling the payment status. Switching to the Alipay tab (payMethod 3) fetches that
 * code on first use, and each channel caches its code URL and bitmap. Polling runs on the
 * main-thread handler until a check reports success. Success refreshes the user for goodsType 1,
 * broadcasts a goods update, opens the success screen and closes this and the pay detail screens.
 * onDestroy clears pending polls.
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
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.QrCodeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ActivityStack;

/**
 * 支付页面
 */
public class QRCodePayActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitleTxt;
    @BindView(R.id.wechat_qr)
    TextView mWechatQr;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.ali_qr)
    TextView mAliQr;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.qr_image)
    ImageView mQrImage;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.price)
    TextView mPrice;

    /**
     * Per-channel cache: a blank code URL makes showQrCode request a new code, and a missing or
     * recycled bitmap is rebuilt from the cached URL.
     */
    private Bitmap wechatBitmap, aliBitmap;
    private String wechatCodeUrl, aliCodeUrl;
    /**
     * Ids sent by the status poll; it only queries once at least one of them is set.
     */
    private String wechatPayId, aliOutTradeNo;
    /**
     * Held in hundredths and divided by 100 for display, so 1990 reaches formatDecimal as 19.9.
     */
    private int price;//价格
    /**
     * 2 selects the WeChat tab and fields, 3 the Alipay ones; it starts at 2 to match the first
     * request.
     */
    private int payMethod = 2;
    private int qrSize;
    private int goodsType;
    private int goodsId;
    private int payAmount;
    /**
     * 0 stands for no position: start omits the extra when given null, the read defaults to 0, and
     * requests then send null.
     */
    private int position;


    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            price = intent.getIntExtra("extra_num",0);
            goodsId = intent.getIntExtra("extra_id", 0);
            goodsType = intent.getIntExtra("extra_mode", 0);
            payAmount = intent.getIntExtra("extra_parcel",0);
            position = intent.getIntExtra("extra_position", 0);
        }
        // Edge length of the square QR bitmap: 150dp converted to pixels.
        qrSize = DisplayUtils.dpToPxFromSystem(150);
    }

    private void setData() {
        mTitleTxt.setText("家长代付");
        mDesc.setText("微信二维码支付");
        mPrice.setText( TextFormatUtils.formatDecimal(price / 100f) + "元");

        showLoadingDialog();
        // The first code request uses payMethod 2; the payId in its reply is what the status poll
        // needs.
        ApiClient.getInstance().getPracticeHistory(goodsId, goodsType,payAmount, payMethod, position==0 ? null : position, MainActivity.tabIndex, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                new StringBuilder().append("====> ").append(json);
                wechatCodeUrl = json.optString("codeUrl");
                // The bitmap is built inside the callback and handed to the ImageView only on the
                // UI thread.
                wechatBitmap = QrCodeUtils.createQrBitmap(wechatCodeUrl, qrSize, qrSize);
                wechatPayId = json.optString("payId");
                runOnUiThread(() -> refreshData());
            }

            @Override
            public void onFailure(Throwable t, String desc) {
                dismissLoadingDialog();
                onError(t);
            }

            private void refreshData() {
                dismissLoadingDialog();
                mQrImage.setImageBitmap(wechatBitmap);
            }
        });
        // The first status check runs 5 seconds after the request is sent, whether or not it has
        // answered; until a pay id arrives the task keeps rescheduling itself.
        handler.postDelayed(queryTask, 5000);
    }

    public static void start(Context context, int amount, int goodsId, int mode, int payAmount,Integer position) {
        Intent intent = new Intent(context, QRCodePayActivity.class);
        intent.putExtra("extra_num",amount);
        intent.putExtra("extra_id", goodsId);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_parcel",payAmount);
        if (position!=null) {
            intent.putExtra("extra_position",position.intValue());
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.wechat_qr)
    public void onWechatQrClicked() {
        // Tapping the tab that is already selected does nothing, so no extra request is sent.
        if (payMethod == 2) return;

        payMethod = 2;
        // Swaps the highlight colour and underline over to the chosen tab.
        mWechatQr.setTextColor(mResources.getColor(2131034177));
        mAliQr.setTextColor(mResources.getColor(2131034315));

        mLine1.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.GONE);
        mDesc.setText("微信二维码支付");
        showQrCode(wechatCodeUrl, wechatBitmap);
    }

    @OnClick(R.id.ali_qr)
    public void onAliQrClicked() {
        if (payMethod == 3) return;

        payMethod = 3;
        mWechatQr.setTextColor(mResources.getColor(2131034315));
        mAliQr.setTextColor(mResources.getColor(2131034177));

        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.VISIBLE);
        mDesc.setText("支付宝二维码支付");
        showQrCode(aliCodeUrl, aliBitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427397);

        ButterKnife.bind(this);
        getData();
        setData();
    }

    private void showQrCode(String codeUrl, Bitmap qrBitmap) {
        // No cached code for the current channel: request one with the current payMethod and store
        // the reply in that channel's fields, WeChat keeping payId and Alipay outTradeNo.
        if (TextFormatUtils.isBlank(codeUrl)) {
            showLoadingDialog();
            ApiClient.getInstance().getPracticeHistory(goodsId,goodsType, payAmount, payMethod, position==0 ? null : position, MainActivity.tabIndex, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    dismissLoadingDialog();
                    String codeUrl = json.optString("codeUrl");
                    Bitmap qrBitmap = QrCodeUtils.createQrBitmap(codeUrl, qrSize, qrSize);

                    if (payMethod == 2) {
                        wechatBitmap = qrBitmap;
                        wechatCodeUrl = codeUrl;
                        wechatPayId = json.optString("payId");
                    } else {
                        aliBitmap = qrBitmap;
                        aliCodeUrl = codeUrl;
                        aliOutTradeNo = json.optString("outTradeNo");
                    }
                    runOnUiThread(() -> refreshData(qrBitmap));
                }

                @Override
                public void onFailure(Throwable t, String desc) {
                    dismissLoadingDialog();
                    onError(t);
                }

                private void refreshData(Bitmap qrBitmap) {
                    dismissLoadingDialog();
                    mQrImage.setImageBitmap(qrBitmap);
                }
            });
        } else {
            // A cached code reuses its bitmap, rebuilding it from the URL only when it is null or
            // recycled.
            if (qrBitmap == null || qrBitmap.isRecycled()) {
                qrBitmap = QrCodeUtils.createQrBitmap(codeUrl, qrSize, qrSize);
            }
            mQrImage.setImageBitmap(qrBitmap);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so queued polls run there and
     * may touch views.
     */
    Handler handler = new Handler();
    // polls the payment state until one of the channels reports success
    Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            // Without either id there is nothing to query yet, so it tries again in 5 seconds.
            if (!TextFormatUtils.isBlank(wechatPayId) || !TextFormatUtils.isBlank(aliOutTradeNo)) {
                ApiClient.getInstance().checkPayStatus(wechatPayId, aliOutTradeNo, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        boolean wxSuccess = json.optBoolean("wxSuccess", false);
                        boolean aliSuccess = json.optBoolean("aliSuccess", false);

                        if (wxSuccess) {
                            ToastUtils.show("微信支付成功");
                        }
                        if (aliSuccess) {
                            ToastUtils.show("支付宝支付成功");
                        }
                        // Either channel succeeding counts as paid; otherwise the check repeats
                        // after 3 seconds, or after 5 seconds when the request itself fails.
                        if (aliSuccess || wxSuccess) {
                            // goodsType 1 refreshes the user: the reply's user JSON replaces
                            // AppContext.currentUser, refreshes VIP info, is saved under user_info
                            // and is announced by update_user_info.
                            if(goodsType==1){
                                //更新用户信息
                                ApiClient.getInstance().getHelpArticles(new JsonCallback() {
                                    @Override
                                    public void onSuccess(JSONObject json) {
                                        AppContext.currentUser = User.parseObjectFromJSON(json.optJSONObject("user"));
                                        AppContext.refreshVipInfo();
                                        SharedPrefsUtils.putString2("user_info", json.optJSONObject("user").toString());
                                        EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                                    }
                                });
                            }
                            // Payload for update_goods_info, so listeners know which goods id and
                            // type were paid.
                            JSONObject objJson = new JSONObject();
                            try {
                                objJson.put("goodsId",goodsId);
                                objJson.put("type",goodsType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new MessageEvent("update_goods_info", objJson));
                            PaySuccessActivity.startWithBindCheck(QRCodePayActivity.this, goodsId, goodsType);
                            // Deducts the paid amount from the in-memory user's uValue.
                            AppContext.getUser().uValue = AppContext.getUser().uValue - payAmount;
                            finish();
                            // Closes this screen and every open PayDetailActivity, leaving the
                            // success screen on top.
                            ActivityStack.getInstance().finishActivitiesOfClass(PayDetailActivity.class);
                        } else {
                            handler.postDelayed(queryTask, 3000);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String desc) {
                        handler.postDelayed(queryTask, 5000);
                    }
                });
            } else {
                handler.postDelayed(queryTask, 5000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued polls so none run after the screen is gone.
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
    }
}
