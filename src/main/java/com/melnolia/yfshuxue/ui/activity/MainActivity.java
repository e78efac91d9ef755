/*
 * Hosts the app's tabbed home screen and coordinates what happens on launch. onCreate builds the
 * tabs through MainTabController, asks the server for a newer version, and then shows either the
 * update dialog or, when there is none, a daily-limited pop-up. Intents from goToPage and its
 * variants carry the tab to open; onCreate and onNewIntent both apply it through handleIntentTab.
 * The static isResumed flag lets the asynchronous pop-up callbacks skip work while the screen is
 * in the background. An EventBus subscription rebuilds the tabs when the user's grade moves them
 * between tab modes.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.PushAgent;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.MainTabController;
import com.melnolia.yfshuxue.bean.AppVersion;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.MainPopUpWindow;
import com.melnolia.yfshuxue.ui.dialog.UpdateVersionDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.BaseFragment;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.AppUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.core.ActivityStack;

public class MainActivity extends BaseActivity {
    /**
     * Set by checkAppVersion from the server reply and read by showUpdateDialog when it builds the
     * update dialog.
     */
    private AppVersion latestVersion;
    /**
     * Public so other code can ask onResume to start the pending update download; it stays true
     * until the dialog is found.
     */
    public boolean showUpdateOnResume = false;
    private MainTabController tabManager;
    public static int tabIndex;
    private RadioGroup tabGroup;
    /**
     * Tab layout mode: 2 when the logged-in user's grade is above 9, otherwise 1. It is compared
     * in updateUserInfo to decide whether the tabs must be rebuilt.
     */
    private int tabMode = 1;
    /** The entry that led to the pay screen; PayActivity logs it with its page view. */
    public static String payEntryType;
    /** Extra pay parameter that MemberQRCodePayActivity sends with its QR code request. */
    public static String payParam;

    /**
     * Passing -1 as tab adds no extra, so handleIntentTab returns early and the currently shown
     * tab is kept.
     */
    public static void goToPage(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);

        if(tab != -1) {
            intent.putExtra("init_tab_extras", tab);
        }

        context.startActivity(intent);
    }

    public static void goToHome(Context context) { goToPage(context, 0);}

    public static void start(Context context) { goToPage(context, -1);}

    public static void start(Context context, int tab) { goToPage(context, tab);}

    /**
     * The child tab is stored only together with a real tab; with tab -1 both extras are omitted.
     */
    public static void goToChildPage(Context context, int tab, int tabChild) {
        Intent intent = new Intent(context, MainActivity.class);

        if(tab != -1) {
            intent.putExtra("init_tab_extras", tab);
            intent.putExtra("init_tab_child_extras", tabChild);
        }

        context.startActivity(intent);
    }

    /**
     * Reads the tab extras from the current intent, so onNewIntent must call setIntent first. A
     * missing child extra reaches selectTab as -1. The tab bar is made visible first because a tab
     * may have hidden it through setTabVisibility.
     */
    private void handleIntentTab() {
        int tempTab = getIntent().getIntExtra("init_tab_extras", -1);
        new StringBuilder().append("====>").append(tempTab);
        if(tempTab == -1) return;

        int tempChildTab = getIntent().getIntExtra("init_tab_child_extras", -1);
        new StringBuilder().append("====> tempChildTab = ").append(tempChildTab);
        setTabVisibility(View.VISIBLE);
        tabManager.selectTab(tempTab, tempChildTab);
    }

    @Override
    public void doAfterInit() {
        try {
            // Registers the current user id as a push alias of type "userId". Any exception is
            // caught so that a push setup failure cannot break initialisation.
            PushAgent.getInstance(AppContext.instance).addAlias(AppContext.userId, "userId", (isSuccess, message) -> {
                new StringBuilder().append("MainActivity doAfterInit Umeng Push addAlias, alias = ").append(message)
                        .append(", success = ").append(isSuccess);
            });
            new StringBuilder().append("MainActivity doAfterInit Umeng Push AppContext.userId = ").append(AppContext.userId);
        } catch (Exception e) {
            new StringBuilder().append("MainActivity doAfterInit Umeng Push error = ").append(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (onClickBackBtnEvent()) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        dismissLoadingDialog();
        // The short-circuit means super's handling runs only when AppUtils.handleBackPress reports
        // that it did not consume the press.
        return AppUtils.handleBackPress() || super.onClickBackBtnEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427394);
        // Registration here pairs with clearMainActivity and unregister in onDestroy. Skipping
        // either pairing would leave a stale activity reference or a stale EventBus subscriber.
        ActivityStack.getInstance().setMainActivity(this);
        EventBus.getDefault().register(this);

        tabGroup = (RadioGroup) findViewById(2131231624);
        // The tab controller must exist before handleIntentTab runs below, because that method
        // calls selectTab on it.
        tabManager = new MainTabController(this, 2131231849, tabGroup);
        tabManager.init(savedInstanceState);

        checkAppVersion();

        if(getIntent() != null) {
            handleIntentTab();
        }

        // For example, a user with grade 10 gets mode 2 and a user with grade 9 gets mode 1;
        // without a user the mode is 1.
        tabMode = AppContext.getUser() != null && AppContext.getUser().grade > 9 ? 2 : 1;

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
        ActivityStack.getInstance().clearMainActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes handleIntentTab read the new tab extras instead of the
        // ones from the original launch.
        setIntent(intent);
        handleIntentTab();
    }

    /**
     * Static and shared with the pop-up callbacks in showMainPopUp, which drop their work while
     * this is false.
     */
    public static boolean isResumed;
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Video playback is paused through Jzvd when the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        if(showUpdateOnResume) {
            // The tag is the same one showUpdateDialog uses when it shows the dialog. If the
            // dialog is not found, the flag stays set and the lookup is retried on the next
            // resume.
            UpdateVersionDialogFragment df = (UpdateVersionDialogFragment) getSupportFragmentManager().findFragmentByTag("版本更新");
            if(df != null) {
                df.startDownload();
                showUpdateOnResume = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setTabVisibility(int visibility) {
        tabGroup.setVisibility(visibility);
    }

    @Override
    public void paySuccessd(boolean result, String extraData, int payType) {
        if (result) {
            ToastUtils.showToast("支付成功");
            try {
                BaseFragment bf = tabManager.getCurrentFragment();
                if(bf != null) bf.onPreload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showMainPopUp() {
        // The stored login_date and main_window_times pair limits the pop-up. For example, on the
        // first show of a day times becomes 1, on the second it becomes 2, and a third call on the
        // same day returns here. On the next day isSameDay is false, so it shows again and times
        // resets to 1.
        String dt = SharedPrefsUtils.getStringWithDefault("login_date", "");
        boolean canShow = true;
        boolean isSameDay = false;

        int showTimes = SharedPrefsUtils.getInt2("main_window_times", 0);

        // 同一天内最多弹出两次
        if(!TextFormatUtils.isBlank(dt)) {
            Date oldDate = DateUtils.parseDateTime(dt);
            isSameDay = DateUtils.isSameDay(new Date(), oldDate);
            canShow = !isSameDay || showTimes < 2;
            if(!canShow) return;
        }
        // Copied into an effectively final local so the anonymous callback can use it.
        boolean validTimes = isSameDay;

        ApiClient.getInstance().getAgreement(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject result = data.optJSONObject("result");
                String image = result.optString("image");
                String btnImage = result.optString("btnImage");

                // A paused screen skips the pop-up entirely, and the counters below are not
                // updated in that case.
                if(!isResumed) return;

                // The image download runs on the shared thread pool rather than in the callback
                // itself.
                AppContext.threadPool.execute(() -> showPopUp(image, btnImage, result));

                // The date and counter are written as soon as the request succeeds. The image has
                // not loaded yet, so a failed image load still counts as a shown pop-up.
                SharedPrefsUtils.putString2("login_date", DateUtils.formatDateTime(new Date()));
                SharedPrefsUtils.putInt2("main_window_times", validTimes ? 2 : 1);
            }

            private void showPopUp(String image, String btnImage, JSONObject result) {
                Bitmap mainBmp = ImageUtils.loadBitmap(image, 0, 0);
                // isResumed is checked again because the screen may have paused while the bitmap
                // was downloading.
                if(mainBmp == null || !isResumed) return;
                MainPopUpWindow window = new MainPopUpWindow();
                window.mainBitmap = mainBmp;

                if(!TextUtils.isEmpty(btnImage)) {
                    window.buttonBitmap = ImageUtils.loadBitmap(btnImage, 0, 0);
                }
                window.json = result;

                showDialogFragment(window, "mainPopUpWindow");
            }
        });
    }

    @Override
    public <T> void setExtraData(T data) {
        // The update dialog reports a cancel through this hook, so a dismissed update still leads
        // to the daily pop-up.
        if("UpdateCancel".equals(data)) {
            showMainPopUp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent msg) {
        if("update_user_info".equals(msg.getType())) {
            // The same grade rule as in onCreate. Passing null to init makes the tabs rebuild
            // without saved state, and only when the mode actually changed.
            int tempMode = AppContext.getUser() != null && AppContext.getUser().grade > 9 ? 2 : 1;
            if(tempMode != tabMode) {
                tabMode = tempMode;
                tabManager.init(null);
            }
        }
    }

    private void checkAppVersion() {
        ApiClient.getInstance().getTopicDetail(AppContext.versionCode, new JsonCallback() {
            @Override
            public void onFailure(Throwable exception, String errorMessages) {

            }

            @Override
            public void onSuccess(JSONObject data) {

                // A missing reply body or a missing latestVersion means no update is offered, so
                // the flow goes straight to the daily pop-up.
                if(data != null) {
                    JSONObject version = data.optJSONObject("latestVersion");
                    latestVersion = AppVersion.parseObjectFromJSON(version);
                    if(latestVersion != null) {
                        runOnUiThread(() -> showUpdateDialog());
                    } else {
                        showMainPopUp();
                    }
                } else {
                    showMainPopUp();
                }
            }

            private void showUpdateDialog() {
                try {
                    showDialogFragment(UpdateVersionDialogFragment.newInstance(latestVersion), "版本更新");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setStatusMode() {
        // reset clears any earlier ImmersionBar settings before the status bar colour, dark icons
        // and system-window fitting are applied.
        ImmersionBar.with(this)
                    .reset()
                    .statusBarColor(2131034267)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
    }
}
