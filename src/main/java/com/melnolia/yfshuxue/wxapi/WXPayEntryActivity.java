/*
 * Receives WeChat SDK callbacks: on creation it passes its launching intent to WeChatHelper with
 * itself as the handler. For a payment response it reports success only on ERR_OK, each case with
 * its own message, before closing.
 */
package com.melnolia.yfshuxue.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.utils.WeChatHelper;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        new StringBuilder().append("onPayFinish, errCode = ").append(resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                WeChatHelper.getInstance().notifyPayResult(false, "支付失败！");
            } else {
                WeChatHelper.getInstance().notifyPayResult(true, "支付成功！");
            }
        }
        // Finishes after any response type, not only payments.
        finish();
    }
}
