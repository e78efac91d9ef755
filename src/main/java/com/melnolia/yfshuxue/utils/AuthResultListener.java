/*
 * Handles what the one-click phone auth page reports once it is open: a back press, a token, or a
 * failure. A token goes to the server through ApiClient.searchQuestions. The reply arrives in the
 * inner TokenCallback, which stores the user and hands routing to
 * OneClickLoginHelper.routeAfterLogin. The type chosen in OneClickLoginHelper.startAuth holds for
 * the whole exchange: 1 picks the login event names and the login fallback, and any other value
 * picks the bind-phone ones. Every path, including both network replies, ends with
 * finishAuthActivity().
 */
package com.melnolia.yfshuxue.utils;

import android.util.Log;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.ChooseIdentityActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.LoginBindPhoneActivity;

import authlistener.AuthCallback;
import onekey.PhonePrefetcher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪验授权页的点击与 token 回调。
 */
class AuthResultListener implements AuthCallback {
    /**
     * 1 means login and any other value means binding a phone; 3 also picks page 2 of
     * LoginBindPhoneActivity instead of page 1.
     */
    private final int type;
    /**
     * The screen that opened the auth page. It is closed on a back press and is the context for
     * every fallback page.
     */
    private final BaseActivity activity;

    AuthResultListener(int type, BaseActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(int _code, String _result) {
        // Code 1011 is treated as leaving the auth page: the calling screen and the auth page are
        // both closed, and no other page opens.
        if (1011 == _code) {
            ApiClient.getInstance().logEvent(1 == type ? "shanyan_login_back" : "shanyan_bind_phone_back");
            Log.e("shanyan", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
            activity.finish(); // 关闭activity
            PhonePrefetcher.getInstance().finishAuthActivity();
        } else if (1000 == _code) {
            Log.e("shanyan", "用户点击登录获取token成功： _code==" + _code);
            try {
                JSONObject jsonObject = new JSONObject(_result);
                String token = jsonObject.optString("token");
                // The second argument is 1 for login and 0 for any other type. The reply goes to
                // TokenCallback, which finishes the auth page itself, so no finish call follows
                // here.
                ApiClient.getInstance().searchQuestions(token, 1 == type ? 1 : 0, ChooseIdentityActivity.selectedIdentity, new TokenCallback(this));
            } catch (JSONException e) {
                ApiClient.getInstance().logEvent(1 == type ? "shanyan_login_json_error" : "shanyan_bind_phone_json_error");
                // Fallback: login opens the ordinary login page. Other types first restore
                // selectedIdentity from the current user and then open the bind page, e.g. type 2
                // gives page 1 and type 3 gives page 2.
                if (1 == type) {
                    LoginActivity.start3(activity);
                } else {
                    ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                    LoginBindPhoneActivity.goToPage(activity, 3 == type ? 2 : 1);
                }
                PhonePrefetcher.getInstance().finishAuthActivity();
                Log.e("shanyan", "解析JSON出错： _code==" + _code);
                e.printStackTrace();
            }
        } else {
            // Any other code takes the same fallback as a JSON error: a login or bind page, then
            // finishAuthActivity().
            ApiClient.getInstance().logEvent(1 == type ? "shanyan_login_exception" : "shanyan_bind_phone_exception", "code", _code, "result", _result);
            if (1 == type) {
                LoginActivity.start3(activity);
            } else {
                ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                LoginBindPhoneActivity.goToPage(activity, 3 == type ? 2 : 1);
            }
            PhonePrefetcher.getInstance().finishAuthActivity();
            Log.e("shanyan", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
        }
    }

    /**
     * 用 token 换取登录信息的回调。
     */
    class TokenCallback extends JsonCallback {
        /**
         * Gives access to the outer listener's type and activity.
         */
        private final AuthResultListener listener;

        TokenCallback(AuthResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(Throwable e, String message) {
            // A failed exchange takes the same fallback as a bad token result.
            ToastUtils.show("获取手机号授权失败");
            ApiClient.getInstance().logEvent(1 == listener.type ? "shanyan_login_api_error" : "shanyan_bind_phone_api_error");
            if (1 == listener.type) {
                LoginActivity.start3(listener.activity);
            } else {
                ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                LoginBindPhoneActivity.goToPage(listener.activity, 3 == listener.type ? 2 : 1);
            }
            PhonePrefetcher.getInstance().finishAuthActivity();
        }

        @Override
        public void onSuccess(JSONObject object) {
            // The user JSON is parsed for the in-memory user and also saved as raw text under
            // user_info. Both happen before routeAfterLogin, which decides from
            // AppContext.getUser()'s phone, grade and identity.
            User user = User.parseObjectFromJSON(object.optJSONObject("user"));
            SharedPrefsUtils.putString2("user_info", object.optJSONObject("user").toString());
            AppContext.currentUser = user;
            AppContext.userId = user.userId;
            // If the returned user has no phone, this reopens the auth page with type 2, so a
            // login can chain straight into the bind flow.
            OneClickLoginHelper.routeAfterLogin(listener.activity);
            ApiClient.getInstance().logEvent(1 == listener.type ? "shanyan_login_success" : "shanyan_bind_phone_success");

            // Tells EventBus subscribers that the stored user changed.
            EventBus.getDefault().post(new MessageEvent("update_user_info", null));
            PhonePrefetcher.getInstance().finishAuthActivity();
        }
    }
}
