/*
 * Application subclass that sets up process-wide services at start and keeps the app's shared
 * static state. onCreate first reads the server addresses, the channel and the Umeng setup. In the
 * main process only, it then restores the logged-in user from preferences, sets storage paths,
 * starts Fresco and the chat session, and queues initAppContext on the thread pool for the slower
 * device, login, crash, LaTeX, logging and push setup. Other processes start push only when the
 * policy was agreed. The static fields userId, token, currentUser and vipInfo form the login state
 * that onLogin, setCurrentUser, refreshUser and logout keep in step with the preference keys
 * "current_user_id", "current_token" and "user_info". getHandler supplies a main-thread Handler
 * that turns message codes into toasts and cache actions.
 */
package com.melnolia.yfshuxue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.multidex.MultiDex;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.xiaomi.msg.logger.Logger;
import com.xiaomi.msg.logger.MIMCLog;
import com.melnolia.yfshuxue.bean.Advisor;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.bean.VipInfo;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.EncryptUtils;
import com.melnolia.yfshuxue.utils.ForegroundTracker;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UmengPushHandler;
import com.melnolia.yfshuxue.utils.WeChatHelper;

import app.core.AppPaths;
import app.core.NoOpTrimmable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import maximsblog.blogspot.com.jlatexmath.core.AjLatexMath;

import notification.NotificationHelper;
import notification.UserSession;

import authlistener.AuthCallback;
import onekey.PhonePrefetcher;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionChecker;

/**
 * instance is assigned only in the main process, so static helpers that call methods on instance
 * (isAppInForeground, getImei, initUdid, the screen getters) depend on onCreate having run there.
 */
public class AppContext extends Application {
    // 上下文
    public static AppContext instance;
    // app的渠道
    public static String channel = "";

    /**
     * An empty string means no logged-in user (see isUserIdEmpty). initUser fills it from
     * "current_user_id", onLogin and onUserChanged fill it from the user, and logout resets it to
     * "".
     */
    public static String userId = "";
    /**
     * Stays null until initUser reads "current_token". saveCurrentUser writes the current value
     * back, and logout sets it to "".
     */
    public static String token;
    /**
     * Filled by initVersion on a pool thread after onCreate returns, so it is "" until that runs;
     * it becomes null if the package lookup failed.
     */
    public static String versionName = "";
    /**
     * Remains 0 until initVersion runs, and also when the package lookup failed, because
     * getPackageInfo2 then returns an empty PackageInfo.
     */
    public static int versionCode = 0; // 版本号
    /**
     * Derived from the user by refreshVipInfo, overwritten by the server response after onLogin,
     * and replaced by an empty VipInfo on logout. getVipInfo recomputes it only while it is null.
     */
    public static VipInfo vipInfo;

    // 保存当前登录用户的信息
    public static User currentUser;
    public static User pendingUser;
    // Runs what waits for the chat session (UserSession) once it has its token.
    public static UserSession.ReadyNotifier sessionNotifier = new UserSession.ReadyNotifier();

    // 手机的IMEI
    public static String imei = "";
    // 设备唯一识别码,手机对应用的唯一身份标识
    public static String openUdid = "";
    /**
     * Set asynchronously by the Umeng callback in initUmeng. initUdid uses it only if the callback
     * has already delivered a value when initUdid runs on the pool thread.
     */
    public static String oaid = "";
    // 手机平台的系统信息
    public static String deviceInfo = "";
    // 主线程Handler
    public static Handler handler;
    // 屏幕的宽和高
    public static int screenWidth;
    /**
     * Together with screenWidth this is set by initScreenSize. The getters also fill either value
     * lazily while it is 0 or negative.
     */
    public static int screenHeight;
    // 友盟推送
    private PushAgent pushAgent;
    // 线程池管理
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            3, 5, 15, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
            new NamedThreadFactory("yfshuxue-"), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Order matters here: the server addresses are set first because later steps may read them,
     * and initChannel runs before initUmeng because UMConfigure.preInit is passed the channel.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The server's address comes from the settings; everything after this may use it.
        AppPaths.webRoot = getString(R.string.server_root);
        // Uploaded files (avatar, feedback, marks) are read back under this address.
        AppPaths.sharePath = getString(R.string.file_base_url);
        // Does nothing below Android 9; failures inside are printed and ignored.
        exemptHiddenApiWarning();

        ForegroundTracker.register(this);

        //一、0 渠道
        initChannel();

        // 友盟统计,获取oaid
        initUmeng();

        // Only the main process assigns instance and loads the user. Other processes leave
        // instance null and may only start push.
        if (isMainProcess()) { // 主进程

            // 二、赋值上下文
            instance = this;
            // 3-1、用户信息初始化
            initUser();
            // 3-2、外部的存储目录的路径配置
            initStoragePaths();
            // 3-3、Fresco图片框架的初始化
            initFresco();

            // Runs after initUser, and is passed the instance assigned just above.
            initUserSession();

            // 7、启动页的初始化
            initSplashInBackground();

        } else { // 其他进程

            // 用户是否同意条款隐私
            SharedPreferences preferences = this.getSharedPreferences(SharedPrefsUtils.prefName, Context.MODE_PRIVATE);
            // Reads the same preference file that SharedPrefsUtils uses. The flag defaults to
            // false, so push stays off until the policy is accepted.
            boolean agreePolicy = preferences.getBoolean("agree_policy", false);
            //如果用户同意了条款隐私，初始化推送
            if (agreePolicy) {
                initPush();
            }

        }
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices this Fresco shutdown
     * normally does not run.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        Fresco.shutDown();
    }

    // 版本信息初始化
    private void initVersion() {
        // getPackageInfo2 falls back to an empty PackageInfo, which gives versionName null and
        // versionCode 0 when the lookup fails.
        PackageInfo packageInfo = getPackageInfo2();
        // 赋值版本名
        if (packageInfo != null) {
            AppContext.versionName = packageInfo.versionName;
            AppContext.versionCode = packageInfo.versionCode;
        }
    }

    /**
     * Runs on a pool thread through initSplashInBackground. Screen size must be read before
     * initDeviceInfo, which embeds width and height in deviceInfo; initUdid reads oaid only as far
     * as the asynchronous Umeng callback has filled it.
     */
    private void initAppContext() {
        // 0、版本信息初始化
        initVersion();

        // 1-1、设置屏幕信息添加到全局变量
        initScreenSize();
        // 1-2、设备识别码
        initUdid();
        // 1-3、设备信息初始化
        initDeviceInfo();

        // 2、微信初始化
        WeChatHelper.getInstance().registerWx(instance);
        // 3-1、闪验初始化， 用于一键登录功能
        PhonePrefetcher.getInstance().setDebug(false);
        // Passes instance, which onCreate set before queuing this task.
        initOneKeyLogin(instance);

        // 异常捕获
        if (AppPaths.webRoot.equals(AppPaths.uploadPath)) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppContext.instance);
            strategy.setAppChannel(channel);
            // Reports are delayed by 5000 ms, i.e. 5 seconds after start.
            strategy.setAppReportDelay(5000);

            CrashReport.initCrashReport(AppContext.instance, "YOUR_BUGLY_APP_ID", false, strategy);
        }

        //LaTex数学公式
        AjLatexMath.init(this);
        //MIMC日志
        MIMCLog.setLogger(new Logger() {
            // The logger drops debug and info messages (the d and i overloads are empty) and
            // forwards only warnings and errors to Logcat.
            @Override
            public void d(String s, String s1) {

            }

            @Override
            public void d(String s, String s1, Throwable throwable) {

            }

            @Override
            public void i(String s, String s1) {

            }

            @Override
            public void i(String s, String s1, Throwable throwable) {

            }

            @Override
            public void w(String s, String s1) {
                Log.w(s, s1);
            }

            @Override
            public void w(String s, String s1, Throwable throwable) {
                Log.w(s, s1, throwable);
            }

            @Override
            public void e(String s, String s1) {
                Log.e(s, s1);
            }

            @Override
            public void e(String s, String s1, Throwable throwable) {
                Log.e(s, s1, throwable);
            }
        });
        MIMCLog.setLogPrintLevel(1);
        MIMCLog.setLogSaveLevel(1);

        try {
            // Push is started here for the main process when the policy flag is set. Any Throwable
            // is caught so a push SDK failure ends quietly instead of escaping the pool task.
            boolean agreePolicy = SharedPrefsUtils.getBoolean2("agree_policy");
            if (agreePolicy) {
                initPush();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Copies server login settings into preferences. optString stores "" for missing keys and
     * optInt stores 0 unless a default is given; for example, a config without "uValues_13" stores
     * 10000 under "u_value_buy_member_13".
     */
    public static void saveLoginConfig(JSONObject config) {
        SharedPrefsUtils.putString2("qiniu_token", config.optString("QINIU_TOKEN"));
        SharedPrefsUtils.putInt2("login_days", config.optInt("days"));
        SharedPrefsUtils.putString2("current_login_times", config.optString("appLoginTimes"));

        if (!TextUtils.isEmpty(userId)) {
            CrashReport.setUserId(userId);
        }

        // 保存服务器端U值默认设置
        SharedPrefsUtils.putInt2("u_value_practice_share_8", config.optInt("uValues_8", 50));
        SharedPrefsUtils.putInt2("u_value_live_sign_in_10", config.optInt("uValues_10", 100));
        SharedPrefsUtils.putInt2("u_value_buy_live_11", config.optInt("uValues_11", 100));
        SharedPrefsUtils.putInt2("u_value_finish_interview_12", config.optInt("uValues_12", 100));
        SharedPrefsUtils.putInt2("u_value_buy_member_13", config.optInt("uValues_13", 10000));
        SharedPrefsUtils.putInt2("u_value_buy_system_course_14", config.optInt("uValues_14", 5000));

        SharedPrefsUtils.putInt2("wechat_mode", config.optInt("display_mode", 0));

        // The advisor is stored as raw JSON for getAdvisor to parse later. When the key is absent,
        // the previously stored advisor is left unchanged.
        if (config.optJSONObject("advisor") != null) {
            SharedPrefsUtils.putString2("user_bind_advisor", config.optJSONObject("advisor").toString());
        }
    }

    /**
     * 判断当前是否没有登录用户
     *
     * @return true：用户ID为空
     */
    public static boolean isUserIdEmpty() {
        return TextUtils.isEmpty(AppContext.userId);
    }

    /**
     * 应用是否位于前台
     *
     * @return true：位于前台，false：不在前台
     */
    public static boolean isAppInForeground() {
        // Requires instance, so it works only in the main process. It returns true only when a
        // process named exactly like the package reports IMPORTANCE_FOREGROUND; a missing service
        // or an empty process list gives false.
        boolean result = false;

        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return result;
        List<ActivityManager.RunningAppProcessInfo> taskInfo = am.getRunningAppProcesses();
        if (taskInfo == null || taskInfo.isEmpty())
            return false;

        for (ActivityManager.RunningAppProcessInfo processInfo : taskInfo) {
            if (processInfo.processName.equals(AppContext.instance.getPackageName())
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Maps vipInfo to a status: 0 for none, 1 for member, and 2 for a trial when the level is
     * neither 0 nor 1 and experienceTime is positive. For example, vipLevel 3 with experienceTime
     * 5 gives 2, while a null vipInfo gives 0.
     */
    public static int getVipStatus() {
        VipInfo vipInfo = AppContext.vipInfo;
        if (vipInfo == null) {
            return 0;
        }

        if (vipInfo.vipLevel == 0) {
            return 0;
        }
        if (vipInfo.vipLevel == 1) {
            return 1;
        }
        if (vipInfo.experienceTime > 0) {
            return 2;
        }

        return 0;
    }

    /**
     * getUser may call back into this method when it parses the stored user; that nested call sees
     * currentUser already set, so the recursion stops there. A mathVipLevel of 1 counts only while
     * the deadline for the grade band lies in the future: grades below 10 use mathDateline, and
     * grades 10–12 use mathDatelineSenior. For example, grade 11 with mathDatelineSenior yesterday
     * gives level 0. Any mathVipLevel other than 0 or 1 leaves the new VipInfo's default level,
     * and experienceTime is never set here.
     */
    public static void refreshVipInfo() {
        User user = getUser();
        VipInfo vipInfo = new VipInfo();

        if (user.mathVipLevel == 0) {
            vipInfo.vipLevel = 0;
        } else if (user.mathVipLevel == 1){
            if (user.grade < 10 && user.mathDateline != null && (user.mathDateline.getTime() > System.currentTimeMillis())) {
                vipInfo.vipLevel = 1;
            } else if (user.grade >= 10 && user.grade <= 12 && user.mathDatelineSenior != null && (user.mathDatelineSenior.getTime() > System.currentTimeMillis())) {
                vipInfo.vipLevel = 1;
            } else {
                vipInfo.vipLevel = 0;
            }
        }

        AppContext.vipInfo = vipInfo;
    }

    /**
     * 网络是否连接
     *
     * @return true：联网了
     */
    public static boolean isNetworkConnected() {
        // Defaults to connected. A missing service or any exception leaves true; only a null or
        // non-connecting active network gives false.
        boolean result = true;

        try {
            ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 取不到连接服务时视为已联网
            if (cm == null)
                return result;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            result = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } catch (Exception e) {
            // 出错时视为已联网
        }

        return result;
    }

    /**
     * 返回当前用户ID
     *
     * @return 当前用户ID
     */
    public static String getCurrentUserId() {
        // Falls back to the stored id when the field is empty, for example before initUser has
        // run.
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return SharedPrefsUtils.getString2("current_user_id");
    }

    /**
     * 返回当前用户
     *
     * @return 当前用户对象，可能为null
     */
    public static User getUser() {
        // Resolves the user from the cached field, then from the stored JSON (which also refreshes
        // vipInfo), and finally from a default grade-7 user. The default is not cached in
        // currentUser, so without a stored profile every call logs "getUserEmpty" and builds a new
        // User.
        if (currentUser != null) {
            return currentUser;
        }
        String userJsonStr = SharedPrefsUtils.getString2("user_info");

        try {
            if (!"".equals(userJsonStr) && userJsonStr != null) {
                currentUser = User.parseObjectFromJSON(new JSONObject(userJsonStr));
                refreshVipInfo();
                return currentUser;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.record(instance, "parseUserJSONError: " + userJsonStr + "   " + e.getMessage());
        }

        LogUtils.record(instance, "getUserEmpty: " + userJsonStr);
        User user = new User();
        user.grade = 7;
        user.textbookVersion = "人教版";
        return user;
    }

    /**
     * 返回当前用户，未登录时为null
     */
    public static User getCurrentUser() {
        // Returns only the field, with no fallback to preferences: null before initUser has loaded
        // a profile and after logout.
        return currentUser;
    }

    /**
     * Returns the same lazily created main-looper Handler as getHandler.
     */
    public static Handler getMainHandler() {
        return getHandler();
    }

    /**
     * Makes the user the current one (after a login or a change of the profile) and takes its id
     * and VIP state from it.
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
        onUserChanged();
    }

    /**
     * Same as setCurrentUser.
     */
    public static void setUser(User user) {
        setCurrentUser(user);
    }

    /**
     * Called after currentUser was replaced: takes the user id from it and recomputes the VIP
     * state.
     */
    public static void onUserChanged() {
        // A null user leaves userId unchanged, and refreshVipInfo then works from getUser's stored
        // or default user.
        if (currentUser != null) {
            userId = currentUser.userId;
        }
        refreshVipInfo();
    }

    /**
     * Same as onUserChanged.
     */
    public static void onUserUpdated() {
        onUserChanged();
    }

    /**
     * Reads the user again from the stored profile ("user_info") and recomputes the VIP state.
     */
    public static void refreshUser() {
        // A blank or unparsable "user_info" keeps the previous currentUser; vipInfo is recomputed
        // either way.
        String userJsonStr = SharedPrefsUtils.getString2("user_info");
        if (!TextFormatUtils.isBlank(userJsonStr)) {
            try {
                currentUser = User.parseObjectFromJSON(new JSONObject(userJsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refreshVipInfo();
    }

    /**
     * 1 when the user may watch members' videos (VIP or trial, see getVipStatus), -1 when not.
     */
    public static int getMemberPermission() {
        // Any non-zero status counts as permission; for example, a trial (status 2) gives 1.
        return getVipStatus() != 0 ? 1 : -1;
    }

    /**
     * Called in the loading process once the secondary dex files are installed: keeps the version
     * they were installed for, so the main process can tell that loading is done.
     */
    public void onDexInstalled(Application application) {
        // commit writes synchronously, so the value is on disk before the method returns. It
        // stores 0 when getPackageInfo2 fell back to an empty PackageInfo.
        PackageInfo packageInfo = getPackageInfo2();
        application.getSharedPreferences(SharedPrefsUtils.prefName, Context.MODE_PRIVATE).edit()
                .putInt("dex_installed_version", packageInfo.versionCode)
                .commit();
    }

    /**
     * 返回vip信息
     *
     * @return VIP信息
     */
    public static VipInfo getVipInfo() {
        // Computes vipInfo lazily from the user only while it is null. After logout it holds an
        // empty VipInfo, so no recomputation happens.
        if (vipInfo != null) {
            return vipInfo;
        } else {
            refreshVipInfo();
            return vipInfo;
        }
    }

    /**
     * 返回绑定的顾问
     *
     * @return 顾问, 可能为null
     */
    public static Advisor getAdvisor() {
        // Parses the stored JSON on every call without caching, and returns null when the value is
        // missing, empty or not valid JSON.
        String advisorJson = SharedPrefsUtils.getString2("user_bind_advisor");

        try {
            if (!"".equals(advisorJson) && advisorJson != null) {
                return Advisor.parseObjectFromJSON(new JSONObject(advisorJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        // Recomputes only while the value is 0 or less, such as before initScreenSize has run on
        // the pool thread.
        if (screenWidth <= 0) {
            screenWidth = DisplayUtils.getScreenWidth(instance);
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        // Lazily fills the height in the same way as getScreenWidth.
        if (screenHeight <= 0) {
            screenHeight = DisplayUtils.getScreenHeight(instance);
        }
        return screenHeight;
    }

    /**
     * 获取Handler对象
     *
     * @return Handler对象
     */
    public static Handler getHandler() {
        if (handler == null) {
            // Created once on the main looper, so messages are handled on the UI thread whichever
            // thread sends them. Codes 1, 2, 3, 4 and 10 first remove queued messages with the
            // same code, so a burst of them yields one action.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case 1:
                            // Codes 1 and 4 do nothing beyond dropping queued duplicates.
                            removeMessages(1);
                            break;
                        case 2:
                            removeMessages(2);

                            // Code 2 shows obj as text with arg1 as a value passed to the toast,
                            // and treats arg2 == 1 as true for the flag; a null obj shows nothing.
                            if (msg.obj != null) {
                                String message = String.valueOf(msg.obj);
                                ToastUtils.showMessage(message, msg.arg1, msg.arg2 == 1);
                            }
                            break;
                        case 3:
                            removeMessages(3);
                            // Code 3 schedules the daily cache clear through YFService.
                            YFService.scheduleDailyCacheClear(instance);
                            break;
                        case 4:
                            removeMessages(4);
                            noop();
                            break;
                        case 5:
                            // Code 5 posts a "clear_cache" event so subscribers on the EventBus
                            // perform the clearing.
                            EventBus.getDefault().post(new MessageEvent("clear_cache", null));
                            break;
                        case 6:
                            // Codes 6 to 9 each show a fixed message and do not remove queued
                            // duplicates.
                            ToastUtils.show("清理缓存被终止");
                            break;
                        case 7:
                            ToastUtils.show("无法下载安装文件，请检查SD卡是否挂载");
                            break;
                        case 8:
                            ToastUtils.show("更新失败！");
                            break;
                        case 9:
                            ToastUtils.show("已取消下载");
                            break;
                        case 10:
                            removeMessages(10);

                            if (msg.obj != null) {
                                // Code 10 passes arg2 before arg1, the reverse order of code 2.
                                ToastUtils.showCustom(String.valueOf(msg.obj), msg.arg2, msg.arg1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return handler;
    }

    /**
     * 返回手机IMEI
     *
     * @return IMEI, 可能为空字符串
     */
    public static String getImei() {
        // Returns "" when the permission check gives any result other than 0. An exception logs
        // "event_IMEI_error" and also returns "". getDeviceId itself may return null, which then
        // passes through.
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
            if (PermissionChecker.checkPermission(instance, Manifest.permission.READ_PHONE_STATE) != 0) {
                return "";
            }
            imei = tm.getDeviceId();
        } catch (Exception e) {
            ApiClient.getInstance().logEvent("event_IMEI_error");
        }

        return imei;
    }

    /**
     * 初始化屏幕的宽和高
     */
    public void initScreenSize() {
        // 获取屏幕的宽度
        screenWidth = DisplayUtils.getScreenWidth(instance);
        // 获取屏幕的高度
        screenHeight = DisplayUtils.getScreenHeight(instance);
    }

    /**
     * 初始化主要设备信息
     */
    private void initDeviceInfo() {
        //赋值设备的信息
        deviceInfo = Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE + "-" + Build.MODEL + "-" + screenWidth + "*" +
                screenHeight + "-Android";
    }

    /**
     * 初始化设备识别码(UDID)
     */
    @SuppressLint("HardwareIds")
    public static void initUdid() {
        // Picks the id in this order: the encrypted IMEI, then oaid, then ANDROID_ID, then a
        // stored "uuid", then a new random UUID without hyphens (32 hex characters) that is saved
        // for reuse. For example, with no IMEI and no oaid yet, ANDROID_ID is used.
        try {
            imei = "";
            imei = getImei();
            if (TextUtils.isEmpty(imei)) {
                if (TextUtils.isEmpty(oaid)) {
                    openUdid = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    openUdid = oaid;
                }
            } else {
                openUdid = EncryptUtils.encrypt(imei);
            }

            // 5、设备识别码为空，默认取uuid
            if (TextUtils.isEmpty(openUdid) && TextUtils.isEmpty(openUdid = SharedPrefsUtils.getString2("uuid"))) {
                openUdid = UUID.randomUUID().toString().replace("-", "");
                SharedPrefsUtils.putString2("uuid", openUdid);
            }

        } catch (Throwable tr) {
            ApiClient.getInstance().logEvent("event_getUdId_error");
            tr.printStackTrace();
        }
    }

    /**
     * 初始化用户，用户的唯一识别码
     */
    public void initUser() {
        // Runs on the main thread in onCreate and restores userId, currentUser and token from
        // preferences. Any Throwable while reading is caught and recorded, leaving whatever fields
        // were set before the failure.
        try {
            // 读取当前用户的信息
            userId = SharedPrefsUtils.getString2("current_user_id");
            if (!TextFormatUtils.isBlank(SharedPrefsUtils.getString2("user_info"))) {
                currentUser = User.parseObjectFromJSON(new JSONObject(SharedPrefsUtils.getString2("user_info")));
                refreshVipInfo();
            }
            token = SharedPrefsUtils.getString2("current_token");

        } catch (Throwable tr) {
            tr.printStackTrace();
            LogUtils.record(instance, "启动页读取配置出错");
        }

        if (!TextUtils.isEmpty(userId)) {
            // A stored user id is taken as agreement to the policy, so this process and later
            // starts will initialize push.
            SharedPrefsUtils.putBoolean2("agree_policy", true);
            // The callback reads the user from the response's "user" object and replaces the
            // profile restored from preferences.
            ApiClient.getInstance().getHelpArticles(new JsonCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    // refreshVipInfo runs before the null check; with a null user it falls back to
                    // getUser's stored or default user.
                    currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                    refreshVipInfo();
                    if (currentUser != null) {
                        userId = currentUser.userId;
                        //更新用户信息
                        SharedPrefsUtils.putString2("user_info", response.optJSONObject("user").toString());
                        EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                    }else {
                        // A null parsed user sends the app to the login screen even though userId
                        // is still set.
                        LogUtils.record(instance, "接口获取用户信息为空:" + userId);
                        LoginActivity.start3(instance);
                    }
                }

                @Override
                public void onFailure(Throwable exception, String errorMsg) {
                    LogUtils.record(instance, "接口获取用户信息出错:" + userId);
                    // On failure, the login screen opens only when no cached profile exists;
                    // otherwise the stored user stays in use.
                    if(currentUser == null){
                        LogUtils.record(instance, "接口获取用户信息出错并跳转登录:" + userId);
                        LoginActivity.start3(instance);
                    }
                }
            });
        }
    }

    /**
     * 初始化外部的存储目录的路径配置
     */
    public void initStoragePaths() {
        // Uses the app's external files directory, falling back to the internal files directory
        // when external storage is unavailable (getExternalFilesDir returns null). The trailing
        // "/" lets each subfolder name be appended directly.
        File externalDir = instance.getExternalFilesDir(null);
        AppPaths.basePath = (externalDir != null ? externalDir : instance.getFilesDir()).getAbsolutePath() + "/";
        AppPaths.imagesPath = AppPaths.basePath + "images/";
        AppPaths.cachePath = AppPaths.basePath + "cache/";
        AppPaths.logsPath = AppPaths.basePath + "logs/";
        AppPaths.externalPath = AppPaths.basePath + "files/";
        AppPaths.downloadPath = AppPaths.basePath + "download/";
    }

    /**
     * 初始化一键登录
     */
    private void initOneKeyLogin(Context appContext) {
        // Any result code other than 1022 is logged as an event, together with the result text.
        PhonePrefetcher.getInstance().init(appContext, "YOUR_SHANYAN_APP_ID", new AuthCallback() {

            @Override
            public void onResult(int code, String result) {
                if (1022 != code) {
                    ApiClient.getInstance().logEvent("shanyan_init_failed", "code", code, "result", result);
                }
            }
        });
    }

    /**
     * 初始友盟统计
     **/
    private void initUmeng() {
        //友盟统计的日志信息
        UMConfigure.setLogEnabled(false);
        //初始化友盟推送的appKey和appSecret
        PushAgent.setup(this, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");

        //初始化友盟统计接口
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel);
        //友盟获取oaid
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Arrives asynchronously. initUdid, which runs later on a pool thread, uses this
                // value only if it is already set.
                AppContext.oaid = oaid;
            }
        });
    }

    /**
     * 进入程序启动界面后的初始化
     */
    private void initSplash() {
        //启动页的初始化
        initAppContext();
    }

    /**
     * 初始化友盟推送
     */
    public void initPush() {
        // Called from initAppContext in the main process and from onCreate in other processes, in
        // both cases only after the policy flag is true.
        UMConfigure.init(this, 1, "YOUR_UMENG_MESSAGE_SECRET");

        pushAgent = PushAgent.getInstance(this);
        // 设置资源包名
        pushAgent.setResourcePackageName("com.melnolia.yfshuxue");
        //推送通知的数量
        pushAgent.setDisplayNotificationNumber(0);

        //推送点击处理程序
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom click actions go to UmengPushHandler; dismissing a notification keeps the
                // SDK's default behaviour.
                UmengPushHandler.handleCustomAction(context, msg);
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
            }

        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);

        //接收消息的处理程序
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                // The message is tracked as clicked before UmengPushHandler handles it.
                UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
                UmengPushHandler.handleCustomMessage(context, msg);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        //注册推送服务，每次调用register方法都会回调该接口
        pushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(userId)) {
                    try {
                        pushAgent.addAlias(userId, "userId", new UTrack.ICallBack() {

                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        // 注册小米推送
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        //注册华为推送
        HuaWeiRegister.register(this);
        //注册魅族推送
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //注册oppo推送
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //注册vivo推送
        VivoRegister.register(this);
    }

    /**
     * 用户登录后的任务处理
     *
     * @param user 登录的用户
     */
    public void onLogin(User user) {
        // Writes the id and the current token field to preferences, so token must already hold the
        // new login token. user_info is not written here. The VIP state is computed locally first
        // and then overwritten by the server reply.
        if (user != null) {
            // 保存当前用户ID
            currentUser = user;
            userId = user.userId;

            refreshVipInfo();

            //持久化当前用户的用户ID
            saveCurrentUser();
            // The live chat's session takes the new login token (and runs what waits for it).
            UserSession.getInstance().init(this);

            //刷新VIP信息
            ApiClient.getInstance().getFeedbackList(new JsonCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    // The server's VIP data replaces the locally computed value until the next
                    // refreshVipInfo call recomputes it from the user.
                    vipInfo = VipInfo.parseObjectFromJSON(response);
                }
            });
            
            try {
                // pushAgent is set only by initPush. If push was not started, the exception from
                // this call is caught and printed, and no alias is bound.
                pushAgent.addAlias(userId, "userId", (success, message) -> AppContext.logAliasResult(success, message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logout() {
        // Clears the in-memory login state before the stored copies. vipInfo becomes an empty
        // object rather than null, so getVipInfo does not rebuild it from an old user.
        NotificationHelper.clear();

        //置空用户ID, 用户token
        userId = token = "";
        currentUser = null;
        vipInfo = new VipInfo();
        //清除缓存数据
        SharedPrefsUtils.putString2("current_user_id", "");
        SharedPrefsUtils.putString2("current_token", "");
        SharedPrefsUtils.putString2("user_info", "");
        SharedPrefsUtils.putInt2("current_started_test_kid_image", 0);
        SharedPrefsUtils.putString2("current_login_times", "");
        SharedPrefsUtils.putInt2("login_days", 0);
        SharedPrefsUtils.putBoolean2("first_login", true);

        // CookieSyncManager.getInstance throws unless createInstance has run, so the order of
        // these three calls matters.
        CookieSyncManager.createInstance(instance);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Only sets a flag; clearing the WebView cache is left to code that reads
        // "need_clear_webview_cache".
        SharedPrefsUtils.putBoolean2("need_clear_webview_cache", true);
    }

    /**
     * 启用MultiDex
     *
     * @param base 附加的上下文
     */
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here so classes in the secondary dex files can load before
        // onCreate runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取版本信息
     *
     * @return Pakcage信息
     */
    public PackageInfo getPackageInfo2() {
        // Never returns null: a failed lookup is logged and an empty PackageInfo is returned
        // instead.
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("package error", e);
        }

        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 获取渠道
     */
    public void initChannel() {
        // "web" is kept only when the lookup throws, for example when the metadata bundle is null.
        // A bundle without "UMENG_CHANNEL" makes getString return null, so channel becomes null.
        String newChannel = "web";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            newChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            LogUtils.error("getAppChannel error", e);
        }

        AppContext.channel = newChannel;
    }

    private void initSplashInBackground() {
        // The pool is new at startup, so this task gets a core thread at once instead of waiting
        // in the three-slot queue, where DiscardOldestPolicy could drop it.
        threadPool.execute(() -> initSplash());
    }

    private void initUserSession() {
        // Passes the instance assigned in onCreate just before this call.
        UserSession.getInstance().init(AppContext.instance);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        /**
         * Counts factories across the class, so the first factory's threads are named
         * "yfshuxue-1-thread-1", "yfshuxue-1-thread-2" and so on.
         */
        private static final AtomicInteger threadCount = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final String namePrefix;

        NamedThreadFactory(String baseName) {
            namePrefix = baseName + threadCount.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 tells Thread to ignore the value and use the default.
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
            //确保线程在非守护状态
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            //设置优先级
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    }

    private static void noop() {
    }

    // 别名绑定结果回调，不做处理
    private static void logAliasResult(boolean success, String message) {
    }

    private void initFresco() {
        // Shuts down any existing pipeline before initializing it again with this configuration.
        Fresco.shutDown();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        builder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("images")
                .setBaseDirectoryPath(new File(ImageUtils.getImageCacheDir()))
                .build());
        // Fresco calls the supplier for the bitmap cache limits, which createMemoryCacheParams
        // computes.
        builder.setBitmapMemoryCacheParamsSupplier(AppContext::createMemoryCacheParams);
        ImagePipelineConfig config = builder.build();
        Fresco.initialize(AppContext.instance, config);
        // Registers Fresco's no-op trimmable with Fresco's no-op registry.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(NoOpTrimmable.INSTANCE);
    }

    private static MemoryCacheParams createMemoryCacheParams() {
        // The cache may use a fifth of the maximum heap; for example, 268435456 bytes of heap
        // gives 53687091 bytes. Entry counts and single-entry size are left at Integer.MAX_VALUE,
        // so only total bytes limit the cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxCacheSize = maxMemory / 5;
        return new MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    private static void saveCurrentUser() {
        // Writes the current field values; logout clears the same two keys.
        SharedPrefsUtils.putString2("current_user_id", userId);
        SharedPrefsUtils.putString2("current_token", token);
    }

    private boolean isMainProcess() {
        // Matches both this process's pid and the package name, since only the main process
        // carries the bare package name. A missing service gives false.
        ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String mainProcessName = this.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && mainProcessName.equals(info.processName))
                return true;
        }
        return false;
    }

    private void exemptHiddenApiWarning() {
        // Android 9 and later only: through reflection it sets ActivityThread's
        // mHiddenApiWarningShown field to true on the current ActivityThread. Any failure is
        // printed and ignored.
        if (!SystemUtils.isSdkAtLeast(Build.VERSION_CODES.P))
            return;

        try {
            Class activityThreadClz = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);

            Field mHiddenApiWarningShown = activityThreadClz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
