/*
 * Settings screen that shows the version, the cache size and a button whose text and action depend
 * on whether the user's identity is 4. It shows account deletion only for two channel values.
 * Cache size is measured on AppContext.threadPool and posted back to the UI thread. Confirmation
 * dialogs come back through setExtraData, which matches the same strings given to
 * showDialogFragment as the second argument. Clearing the cache starts YFService, and
 * onCacheCleared reacts to a "clear_cache" MessageEvent on the default EventBus. Logout and
 * account deletion both sign the user out locally, then prefetch the phone number to choose
 * between one-click auth and LoginActivity.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.OneClickLoginHelper;
import com.melnolia.yfshuxue.utils.ToastUtils;

import onekey.PhonePrefetcher;

import authlistener.AuthCallback;

import app.core.ActivityStack;
import app.core.AppPaths;
import app.core.WebUrls;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

  @BindView(2131231956)
  TextView mTitleTxt;
  @BindView(2131230938)
  TextView mCacheSize;
  @BindView(2131232023)
  TextView mVersionName;
  @BindView(2131231367)
  TextView mLogin;
  @BindView(2131231366)
  TextView mLogOff;

  public static void start(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  private void setupViews() {
    mTitleTxt.setText("设置");
    mVersionName.setText(AppContext.versionName);

    // Identity 4 selects the green "登录" style; any other identity gets the white "退出登录" style.
    // onLogOutClicked repeats the same test, so the button's text and action always agree.
    if (AppContext.getUser().identity == 4) {
      mLogin.setText("登录");
      mLogin.setBackgroundResource(R.drawable.shape_btn_green_radius11);
      mLogin.setTextColor(mResources.getColor(R.color.white));
    } else {
      mLogin.setText("退出登录");
      mLogin.setBackgroundResource(R.drawable.shape_btn_white_radius11);
      mLogin.setTextColor(mResources.getColor(R.color.grey2));
    }

    // Calling equals on the literal keeps a null channel from throwing; a null channel just hides
    // the entry.
    if ("vivo".equals(AppContext.channel) || "qihu360".equals(AppContext.channel)) {
      mLogOff.setVisibility(View.VISIBLE);
    } else {
      mLogOff.setVisibility(View.GONE);
    }


    // Walking the cache directory runs off the UI thread; calculateCacheSize hands the formatted
    // text back through runOnUiThread.
    AppContext.threadPool.execute(() -> calculateCacheSize());
  }

  private void showCacheSize(String size) {
    mCacheSize.setText(size);
  }

  /**
   * Any exception is printed and mCacheSize keeps whatever text it had.
   */
  private void calculateCacheSize() {
    try {
      final String size = ImageUtils.formatFileSize(ImageUtils.getFileSize(new File(AppPaths.cachePath)));
      runOnUiThread(() -> showCacheSize(size));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void resetCacheSize() {
    mCacheSize.setText("0.00B");
  }

  /**
   * Without a threadMode, EventBus calls this on the posting thread, so the view reset is pushed
   * to the UI thread.
   */
  @Subscribe
  public void onCacheCleared(MessageEvent messageEvent) {
    if ("clear_cache".equals(messageEvent.getType())) {
      ToastUtils.showToast("清理缓存成功");
      runOnUiThread(() -> resetCacheSize());
    }
  }

  @OnClick(R.id.cache_layout)
  public void onCacheClicked() {
    // The second argument "清除缓存" is the value that setExtraData matches to start clearing.
    showDialogFragment(AlertEditDialogFragment
        .newInstance("将清除图片及文档等缓存文件", "取消", "继续清除"), "清除缓存");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so onCacheCleared fires only while the
    // activity exists.
    EventBus.getDefault().register(this);
    setupViews();
    ApiClient.getInstance().logEvent("page_setting");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.left_btn)
  public void onGoBackClicked() {
    goBack();
  }

  @OnClick(R.id.log_off)
  public void onLogOffClicked() {
    showDialogFragment(AlertEditDialogFragment
        .newInstance("确定要注销账号？", "取消", "确定"), "注销账号");
  }

  @OnClick(R.id.log_in)
  public void onLogOutClicked() {
    if (AppContext.getUser().identity == 4) {
      ApiClient.getInstance().logEvent("visitor_setting_log_in");
      LoginActivity.launch(this);
    } else {
      ApiClient.getInstance().logEvent("event_log_out");
      // The local logout and the pending "logout" message are set before the prefetch, so the user
      // is already signed out whatever code comes back.
      AppContext.instance.logout();
      LoginActivity.sPendingMessage = "logout";
      showLoadingDialog();
      // The loading dialog stays up until onResult arrives, which then dismisses it.
      PhonePrefetcher.getInstance().prefetchPhone(new AuthCallback() {
        @Override
        public void onResult(final int code, final String result) {
          dismissLoadingDialog();
          new StringBuilder().append("闪验预取手机号： code==").append(code).append("   result==").append(result);
          // 1022: phone number prefetched successfully
          if (1022 != code) {
            // Any code other than 1022 is logged with its code and result, opens LoginActivity and
            // finishes every activity in ActivityStack.
            ApiClient.getInstance().logEvent("shanyan_login_failed", "code", code, "result", result);
            LoginActivity.launch(SettingActivity.this);
            ActivityStack.getInstance().finishAllActivities();
            return;
          }
          // useOneKeyLogin starts true, so a 1022 result leads to OneClickLoginHelper.startAuth
          // with 1.
          if (useOneKeyLogin) {
            ApiClient.getInstance().logEvent("shanyan_login");
            OneClickLoginHelper.startAuth(SettingActivity.this, 1);
          } else {
            LoginActivity.launch(SettingActivity.this);
            ActivityStack.getInstance().finishAllActivities();
          }
        }
      });
    }
  }
  boolean useOneKeyLogin = true;

  @OnClick(R.id.privacy_policy)
  public void onPrivacyPolicyClicked() {
    YFWebActivity.launchWithTitle(this, WebUrls.privacyPolicyUrl, "晨光书苑隐私政策");
  }

  @OnClick(R.id.setting_rule)
  public void onRuleClicked() {
    YFWebActivity.launchWithTitle(this, WebUrls.userAgreementUrl, "晨光书苑用户协议");
  }

  /**
   * data is compared with equals on literals, so a value that matches neither string (or null)
   * does nothing.
   */
  @Override
  public <T> void setExtraData(T data) {
    if ("清除缓存".equals(data)) {
      YFService.startClearCache(this);
    } else if ("注销账号".equals(data)) {
      showLoadingDialog();
      ApiClient.getInstance().logEvent("event_log_out");
      // The getUserMenus response body is ignored; only reaching onSuccess moves deletion on to
      // the same sign-out and prefetch flow as logout.
      ApiClient.getInstance().getUserMenus(new JsonCallback() {
        @Override
        public void onSuccess(JSONObject data) {
          // Logout and the prefetch are started on the UI thread, where the loading dialog is
          // later dismissed.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              AppContext.instance.logout();

              LoginActivity.sPendingMessage = "logout";

              PhonePrefetcher.getInstance().prefetchPhone(new AuthCallback() {
                @Override
                public void onResult(final int code, final String result) {
                  dismissLoadingDialog();
                  new StringBuilder().append("闪验预取手机号： code==").append(code).append("   result==").append(result);
                  if (1022 != code) {
                    ApiClient.getInstance().logEvent("shanyan_login_failed", "code", code, "result", result);
                    LoginActivity.launch(SettingActivity.this);
                    ActivityStack.getInstance().finishAllActivities();
                    return;
                  }
                  if (useOneKeyLogin) {
                    ApiClient.getInstance().logEvent("shanyan_login");
                    OneClickLoginHelper.startAuth(SettingActivity.this, 1);
                  } else {
                    LoginActivity.launch(SettingActivity.this);
                    ActivityStack.getInstance().finishAllActivities();
                  }
                }
              });
            }
          });
        }
      });
    }
  }

  /**
   * Uptimes of the last three channelName clicks, oldest first; all start at 0.
   */
  long[] clickTimes = new long[3];

  // Three clicks within 500 ms show the channel info
  @OnClick(R.id.channelName)
  void showChannelName() {
    // Shifts the window left, dropping the oldest time, then stores the newest. Example: clicks at
    // 1000, 1200 and 1400 ms give [1000, 1200, 1400], and 1000 >= 1400 - 500 shows the toast. With
    // zeros still in slot 0, the test fails once uptime exceeds 500 ms.
    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
    if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
      ToastUtils.showToast(AppContext.userId + " " + AppContext.channel + " release " + AppContext.versionCode);
    }
  }
}
