/*
 * Base class for activities that extend it: it registers each page with ActivityStack, applies
 * screen adaptation and a status bar style, tracks how long a page is visible, and provides a
 * permission request helper, two kinds of loading indicator and dialog display. A stored init flag
 * ties the lifecycle together. onStop sets it on a background thread when the app is no longer in
 * the foreground, and the next onStart that sees it logs an activity event and reloads the user
 * profile, which clears the flag on success. Back handling goes through onClickBackBtnEvent, which
 * subclasses can override to consume the press.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.core.ActivityStack;

import callback.OnSuccessListener;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.LoadingDialog;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.BroadcastHelper;
import com.melnolia.yfshuxue.utils.ScreenAdapter;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity {
  /**
   * Every permission request uses this code, and onRequestPermissionsResult ignores results that
   * carry any other code.
   */
  private static final int PERMISSON_REQUESTCODE = 0;
  protected LayoutInflater mInflater;
  protected Resources mResources;
  /**
   * Holds the listener from the most recent checkPermissions call; a later call replaces it before
   * the earlier result arrives.
   */
  private OnSuccessListener mOnSuccessListener;
  protected String[] needPermissions = new String[]{
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.CAMERA
  };
  protected LoadingDialog mLoadingDialog;
  /**
   * Created on the first showLoadingDialog and then reused, shown and hidden by changing its
   * visibility.
   */
  private View mLoadingView;
  /**
   * Milliseconds of the last onStart, or 0 while the page is stopped.
   */
  protected long pageEnterTime;
  /**
   * Whole seconds visible so far, added to at each onStop.
   */
  protected int pageStayTime = 0;

  /**
   * A permission is listed when it is not granted, or when the system says a rationale should be
   * shown; an empty input gives an empty list.
   */
  private List<String> findDeniedPermissions(
      String[] permissions) {
    List<String> needRequestPermissionList = new ArrayList<>();
    for (String perm : permissions) {
      if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
          || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
        needRequestPermissionList.add(perm);
      }
    }
    return needRequestPermissionList;
  }

  private void startAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivity(intent);
  }

  /**
   * An empty results array passes, because the loop never runs and the method returns true.
   */
  private boolean verifyPermissions(int[] grantResults) {
    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * When nothing needs requesting, the listener is called with true at once; otherwise the answer
   * arrives later through onRequestPermissionsResult.
   */
  public void checkPermissions(OnSuccessListener onSuccessListener,
                               String... mPermissions) {
    mOnSuccessListener = onSuccessListener;
    List<String> needRequestPermissionList = findDeniedPermissions(mPermissions);
    if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
      ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(
              new String[needRequestPermissionList.size()]), PERMISSON_REQUESTCODE);
    } else if (mOnSuccessListener != null) {
        mOnSuccessListener.onResult(true);
    }
  }

  /**
   * Does nothing when the overlay was never created; hiding goes through runOnUiThread so
   * background threads may call it.
   */
  public void dismissLoadingDialog() {
    if (mLoadingView != null) {
      runOnUiThread(() -> mLoadingView.setVisibility(View.GONE));
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The page is removed from ActivityStack only after the framework has been asked to finish it.
    ActivityStack.getInstance().removeActivity(this);
  }

  protected boolean getInitFlag() {
    // True once onStop has found the app out of the foreground, until a profile reload or a later
    // onStop clears it.
    return SharedPrefsUtils.getBoolean2("config_key_init");
  }

  /**
   * In this class onClickBackBtnEvent always returns false, so the page finishes unless a subclass
   * override returns true.
   */
  public void goBack() {
    if (!onClickBackBtnEvent()) {
      finish();
    }
  }

  /**
   * Clears the need for a profile reload by setting the flag to true here, then opens the home
   * page, broadcasts a login success and closes this page.
   */
  public void goToMain() {
    setInitFlag(true);
    MainActivity.goToHome(this);
    BroadcastHelper.sendLoginSuccessBroadcast("");
    finish();
  }

  public void hideLoading() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
  }

  public boolean isAppOnForeground() {
    ActivityManager activityManager = (ActivityManager) getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
        .getRunningAppProcesses();
    // With no process list the app counts as not in the foreground.
    if (appProcesses == null)
      return false;

    // Returns true only for a process named after the app package whose importance is
    // IMPORTANCE_FOREGROUND.
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // The name of the process that this object is associated with.
      if (appProcess.processName.equals(packageName)
          && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

  public void navigateHome() {
    goToMain();
  }

  @Override
  public void onBackPressed() {
    // Exceptions thrown by the framework's back handling are caught and printed rather than
    // crashing the app.
    try {
      if (onClickBackBtnEvent()) {
        return;
      }
      super.onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the loading overlay and, when this is the only activity left, opens MainActivity with 0,
   * so backing out does not leave the task empty.
   */
  public boolean onClickBackBtnEvent() {
    if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
      mLoadingView.setVisibility(View.GONE);
    }
    if (ActivityStack.getInstance().isSingleActivityLeft()) {
      MainActivity.goToPage(this, 0);
    }
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mInflater = LayoutInflater.from(this);
    mResources = getResources();
    // A failure here is printed and ignored, so the page still opens unadapted.
    try {
      setScreenAdapt();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Pushed after super.onCreate; finish and onDestroy remove the page again.
    ActivityStack.getInstance().push(this);
    setStatusMode();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityStack.getInstance().finishActivity(this);
    // onStop sets pageEnterTime to 0, so this adds time only when the page is destroyed without a
    // matching onStop.
    if (pageEnterTime != 0) {
      pageStayTime += (System.currentTimeMillis() - pageEnterTime) / 1000;
    }
  }

  /**
   * A tab fragment that sets no status bar of its own calls this when it resumes, so the bar
   * returns to this page's mode after another tab changed it.
   */
  public void onFragmentResumed() {
    setStatusMode();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsHelper.onPause(this);
  }

  /**
   * Shows a failure toast, then opens this app's system settings page, where the user can grant
   * the permissions by hand.
   */
  public void onPermissionDenied() {
    showMissingPermissionTip();
    startAppSettings();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // The listener gets true only if every entry in grantResults is granted; otherwise it gets
    // false.
    if (requestCode == PERMISSON_REQUESTCODE) {
      if (!verifyPermissions(grantResults)) {
        if (mOnSuccessListener != null) {
          mOnSuccessListener.onResult(false);
        }
      } else {
        if (mOnSuccessListener != null) {
          mOnSuccessListener.onResult(true);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsHelper.onResume(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // This runs again on every start, and unlike in onCreate it is not wrapped in a try.
    setScreenAdapt();
    boolean needInit = getInitFlag();
    new StringBuilder().append("YFshuxue needInit onStart get --> ").append(needInit)
        .append(", this = ").append(this);
    // Runs only after the app returned from the background: it logs "user_active", reloads the
    // profile and sends message 4 to the shared handler.
    if (needInit) {
      ApiClient.getInstance().logEvent("user_active");
      userInit();
      AppContext.getHandler().sendEmptyMessage(4);
    }
    pageEnterTime = System.currentTimeMillis();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // pageEnterTime is cleared here so onDestroy adds no time spent stopped.
    pageStayTime += (System.currentTimeMillis() - pageEnterTime) / 1000;
    pageEnterTime = 0;
    // The foreground check runs on the shared thread pool, and its result is stored as the init
    // flag that onStart reads.
    AppContext.threadPool.execute(new Runnable() {
      @Override
      public void run() {
        new StringBuilder().append("BaseActivity 周期 onStop -> this = ").append(this);
        boolean needInit = !isAppOnForeground();
        new StringBuilder().append("YFshuxue needInit onStop set --> ").append(needInit)
            .append(", this = ").append(this);
        setInitFlag(needInit);
        if (needInit) {
          // Message 3 goes to the shared handler only when the app has left the foreground.
          AppContext.getHandler().sendEmptyMessage(3);
        }
      }
    });
  }

  /**
   * Only the analytics event is counted here; the arguments are not used in this class.
   */
  public void paySuccessd(boolean inHomePage, String payWay, int payMoney) {
    AnalyticsHelper.countEvent(this, "paySucceed");
  }

  /**
   * This hook and the other empty methods below do nothing here, so a subclass overrides only the
   * ones it needs.
   */
  public void refreshPosition(int pageTag) {
  }

  public <T> void setExtraData(T pageTag) {
  }

  public void setImagePath(String imgFile) {
  }

  public void setInitFlag(boolean needInit) {
    SharedPrefsUtils.putBoolean2("config_key_init", needInit);
  }

  protected void setScreenAdapt() {
    ScreenAdapter.adaptActivity(this);
  }

  public void setStatusBarMode(int statusMode) {
    setWindowStatusBarColor(statusMode);
  }

  /**
   * Mode 2 is the default each page applies in onCreate and again on onFragmentResumed.
   */
  protected void setStatusMode() {
    setWindowStatusBarColor(2);
  }

  public void setWindowStatusBarColor(int statusMode) {
    // Returns early on devices that ImmersionBar reports cannot show a dark status bar font, so no
    // mode is applied there.
    if (!ImmersionBar.isSupportStatusBarDarkFont()) {
      return;
    }
    // Mode 6 hides the status bar and mode 5 hides all bars. Mode 2 sets a fixed color with dark
    // font and fits system windows, mode 3 is transparent with dark font and fits system windows,
    // mode 4 is the same without fitting, and mode 7 is transparent with light font. Any other
    // value does nothing.
    if (statusMode == 6) {
      ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    } else if (statusMode == 5) {
      ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_BAR).init();
    } else if (statusMode == 2) {
      ImmersionBar.with(this).reset().statusBarColor(2131034513).statusBarDarkFont(true)
        .fitsSystemWindows(true).init();
    } else if (statusMode == 3) {
      ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true)
        .fitsSystemWindows(true).init();
    } else if (statusMode == 4) {
      ImmersionBar.with(this).reset().transparentStatusBar()
        .statusBarDarkFont(true).init();
    } else if (statusMode == 7) {
      ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
    }
  }

  public void shareWxFailed(String objId) {
  }

  public void shareWxSucceed() {
  }

  public void showDialog(DialogFragment dialogFragment, String tag) {
    showDialogFragment(dialogFragment, tag);
  }

  public void showDialogFragment(DialogFragment dialogFragment, String tag) {
    // Nothing is shown once the page is finishing, and an exception from the transaction commit is
    // printed instead of thrown.
    if (this.isFinishing()) {
      return;
    }
    try {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(dialogFragment, tag);
      ft.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showLoading() {
    // A single dialog is created on first use and reused by later calls.
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(this);
    }
    mLoadingDialog.show();
  }

  public void showLoadingDialog() {
    runOnUiThread(() -> {
      ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
      // The overlay is attached to the first child of the content frame; with no such child,
      // nothing is shown.
      rootView = (ViewGroup) rootView.getChildAt(0);
      if (rootView == null) {
        return;
      }
      if (mLoadingView == null) {
        mLoadingView = mInflater.inflate(2131427701, rootView, false)
          .findViewById(R.id.loading);
        // Added by hand: looked up in the whole page, "loading" would find a player's spinner first.
        rootView.addView(mLoadingView);
        // Swallow touches while the loading overlay is shown
        mLoadingView.setOnTouchListener((v, event) -> true);
      }
      mLoadingView.setVisibility(View.VISIBLE);
    });
  }

  public void showMissingPermissionTip() {
    ToastUtils.showToast("权限授予失败，无法获取相应权限");
  }

  protected void userInit() {
    // Skipped when no user id is stored, which leaves the init flag set.
    if (!TextUtils.isEmpty(AppContext.userId)) {
      ApiClient.getInstance().getUserProfile(new JsonCallback() {
        @Override
        public void onSuccess(JSONObject jsonData) {
          // Only a non-null profile is saved and clears the flag; errors are ignored, which leaves
          // the flag unchanged.
          if (jsonData != null) {
            AppContext.saveLoginConfig(jsonData);
            setInitFlag(false);
            // doAfterInit is moved onto the UI thread so subclasses can update views from it.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                doAfterInit();
              }
            });
          }
        }

        @Override
        public void onError(Throwable e, String msg) {
        }
      });
    }
  }

  public void doAfterInit() {}

  public void uploadVideoRecord() {}
}
