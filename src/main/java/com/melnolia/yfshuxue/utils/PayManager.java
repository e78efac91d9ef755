/*
 * Runs an Alipay payment off the main thread and reports the outcome to the activity that started
 * it. pay passes the order's signed string to PayTask.payV2 on a new thread. That thread posts the
 * result map to the handler, which treats resultStatus 9000 as success and anything else as
 * failure before calling paySuccessd on the stored activity.
 */
package com.melnolia.yfshuxue.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

import java.util.Map;

import org.json.JSONObject;

public class PayManager {

    /**
     * Overwritten on each pay call, so the latest activity receives every later result.
     */
    private BaseActivity activity;

    private static PayManager instance = new PayManager();

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
    }

    public void pay(BaseActivity activity, final JSONObject order) {
        this.activity = activity;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayManager.this.activity);
                // payV2 blocks until the user finishes, which is why it runs on its own thread; a
                // missing "sign" key passes an empty string.
                Map<String, String> result = alipay.payV2(order.optString("sign"), true);
                result.toString();

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void startPay(BaseActivity activity, JSONObject order) {
        pay(activity, order);
    }

    /**
     * Created with the no-argument constructor while the static instance is built, so it is bound
     * to the looper of the thread that first loads PayManager.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        notifyPayResult(true, "支付成功！");
                    } else {
                        notifyPayResult(false, "支付失败！");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void notifyPayResult(boolean success, String msg) {
        if (activity != null) {
            activity.paySuccessd(success, msg, 1);
        }
    }


}
