/*
 * Picks the labels for the account type from the mode extra and runs the platform's authorization
 * when bind is tapped. It then passes the QQ openId or the WeChat code to ApiClient.bindAuth. On
 * success it stores the returned user in shared preferences and AppContext, logs the event, opens
 * AuthSuccessActivity with the same mode and closes itself.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.WeChatHelper;

import callback.SingleClickListener;

import org.json.JSONObject;

/**
 * Page for binding a WeChat (mode 1) or QQ (mode 2) account to the signed-in user. The bind button
 * asks the app for authorization and sends the result to the server; once bound, the user is
 * stored and AuthSuccessActivity shows the bound account.
 */
public class AuthBindActivity extends BaseActivity {
  @BindView(R.id.title) TextView mTitle;

  @BindView(R.id.icon) ImageView mIcon;

  @BindView(R.id.bind) TextView mBind;

  /**
   * Any value other than 2, including a missing extra, is treated as WeChat.
   */
  private int mode = 1;

  /**
   * Mode 1 binds WeChat and mode 2 binds QQ, the same values AuthSuccessActivity takes.
   */
  public static void goToPage(Context context, int mode) {
    Intent intent = new Intent(context, AuthBindActivity.class);
    intent.putExtra("extra_mode", mode);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_bind);
    ButterKnife.bind(this);
    mode = getIntent().getIntExtra("extra_mode", 1);

    if (mode == 2) {
      mTitle.setText("绑定QQ");
      mIcon.setImageResource(2131493132);
      mBind.setText("绑定QQ帐号");
    } else {
      mTitle.setText("绑定微信");
      mIcon.setImageResource(2131493032);
      mBind.setText("绑定微信帐号");
    }
    mBind.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        authorize();
      }
    });
    ApiClient.getInstance().logEvent("page_auth_bind", "mode", mode);
  }

  private void authorize() {
    if (mode == 2) {
      // QQ passes its openId to the server; token and name are not used.
      ShareUtils.loginWithQq(this, new ShareUtils.QqAuthListener() {
        @Override
        public void onComplete(String openId, String token, String name) {
          bindAuth(openId);
        }

        @Override
        public void onError(String message) {
          ToastUtils.show("授权失败");
        }

        @Override
        public void onCancel() {
          ToastUtils.show("用户取消授权");
        }
      });
    } else {
      // WeChat hands back an authorization code, which is sent where QQ sends its openId.
      WeChatHelper.getInstance().authorize(new WeChatHelper.WxAuthCallback() {
        @Override
        public void onAuthSuccess(String code) {
          bindAuth(code);
        }

        @Override
        public void onAuthError(String error) {
          ToastUtils.show(error);
        }
      });
    }
  }

  /**
   * The server answers with the updated user, which replaces the stored one before the success
   * page reads it.
   */
  private void bindAuth(String token) {
    // The loading dialog stays up until one of the callbacks below closes it.
    showLoadingDialog();
    ApiClient.getInstance().bindAuth(mode, token, new JsonCallback() {
      @Override
      public void onFailure(Throwable throwable, String msg) {
        // super shows the server's msg as a toast, or the default failure text when the message is
        // empty.
        super.onFailure(throwable, msg);
        dismissLoadingDialog();
      }

      @Override
      public void onSuccess(JSONObject response) {
        dismissLoadingDialog();
        // If the answer has no user object, the stored user is left as it was and the success page
        // still opens.
        JSONObject userJson = response.optJSONObject("user");
        if (userJson != null) {
          // Both the saved JSON and the in-memory user are replaced with the server's copy.
          SharedPrefsUtils.putString2("user_info", userJson.toString());
          AppContext.setUser(User.parseObjectFromJSON(userJson));
        }
        ApiClient.getInstance().logEvent("event_auth_bind", "mode", mode);
        AuthSuccessActivity.goToPage(AuthBindActivity.this, mode);
        // Finishing leaves the success page in place of this one, so going back does not return to
        // the bind button.
        finish();
      }
    });
  }

  @OnClick(R.id.go_back)
  public void onGoBackClicked() {
    goBack();
  }
}
