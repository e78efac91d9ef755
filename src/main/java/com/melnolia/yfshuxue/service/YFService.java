/*
 * Android started service that carries out cache clearing, APK download and APK install requests
 * sent to it as intent actions through onStartCommand. Static helpers build those intents, so
 * callers start the service instead of doing the work themselves. Work runs off the main thread
 * through CacheClearThread, ApkDownloadThread and AppContext.threadPool, and the stop flags on
 * those thread classes are static, so every request shares them. Each time the service is
 * destroyed it rearms a daily repeating alarm that sends the timed clear action back to it.
 */
package com.melnolia.yfshuxue.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.FileProvider;

import cache.CacheClearThread;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.BroadcastHelper;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class YFService extends Service {

    /**
     * Binding is not supported; only startService requests reach this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Rearming here replaces any earlier alarm, because the PendingIntent built in
        // scheduleDailyCacheClear is the same each time.
        scheduleDailyCacheClear(this);
    }

    /**
     * Returns silently when the file is absent. A file that exists but cannot be parsed as a
     * package is deleted after a toast, and anything else is handed to the system installer
     * through ACTION_VIEW.
     */
    public static void installApk(Context context, String apkFilePath) {
        File file = new File(apkFilePath);
        if (!file.exists()) {
            return;
        }
        if (!isApkFileValid(context, apkFilePath)) {
            ToastUtils.showToast(R.string.not_found_apk_hint);
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (SystemUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            // NEW_TASK is required because the context may not be an Activity; handleIntent passes
            // the application instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = FileProvider.getUriForFile(context, "com.melnolia.yfshuxue.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The archive counts as valid only when PackageManager can read package info from it; a null
     * result or any exception counts as invalid.
     */
    public static boolean isApkFileValid(Context context, String apkFilePath) {
        boolean isValid = false;
        //check if apk file is valid(or not damaged)
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if(info != null) {
                isValid = true;
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Timed clear fired by the daily alarm; it runs CacheClearThread in mode 7 with its
        // default notify setting.
        if ("com.yfshuxue.service.CLEAR_CACHE_ON_TIME".equals(action)) {
            CacheClearThread cacheClearThread = new CacheClearThread(AppContext.instance);
            cacheClearThread.setMode(7);
            cacheClearThread.start();
        } else if ("com.yfshuxue.service.CLEAR_CACHE".equals(action)) {
            boolean isStopClear = intent.getBooleanExtra("extra_is_stop", false);
            // The shared stop flag is written on every request, so a start request (false) also
            // lifts an earlier stop.
            CacheClearThread.setStopClear(isStopClear);
            if (!isStopClear) {
                CacheClearThread cacheClearThread = new CacheClearThread(AppContext.instance);
                cacheClearThread.setMode(0);
                cacheClearThread.setNotifyEnabled(false);
                cacheClearThread.start();
            }
            // Cookies are removed whether or not the clear was stopped. createInstance must come
            // before CookieSyncManager.getInstance, which throws when no instance exists.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // onStartCommand runs on the main thread, so the preference write, the recursive
            // image-cache deletion and the media rescan are queued on the pool.
            AppContext.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SharedPrefsUtils.putBoolean2("need_clear_webview_cache", true);
                    File file = new File(ImageUtils.getCacheDirPath());
                    ImageUtils.deleteRecursively(file);
                    BroadcastHelper.scanImageFile(file.getPath());
                }
            });
        } else if ("com.yfshuxue.service.DOWNLOAD_APK".equals(action)) {
            // Missing extras default to notify on and stop off; a stop request only sets the
            // shared flag and starts nothing.
            boolean isNotify = intent.getBooleanExtra("extra_is_notify", true);
            boolean isStop = intent.getBooleanExtra("extra_is_stop", false);
            ApkDownloadThread.setStopped(isStop);
            if (!isStop) {
                String apkUrl = intent.getStringExtra("extra_apk_url");
                String version = intent.getStringExtra("extra_version_name");
                ApkDownloadThread downloadThread = new ApkDownloadThread(AppContext.instance,
                        apkUrl, version, isNotify);
                downloadThread.setHandler(AppContext.getHandler());
                downloadThread.start();
            }
        } else if ("com.yfshuxue.service.INSTALL_APK".equals(action)) {
            String apkFilePath = intent.getStringExtra("apkFilePath");
            // A missing or empty path is ignored.
            if (!TextUtils.isEmpty(apkFilePath)) {
                installApk(AppContext.instance, apkFilePath);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system recreate the service after it is killed; the restart
        // delivers a null intent, which handleIntent ignores.
        return Service.START_STICKY;
    }

    public static void startClearCache(Context context) {
        Intent intent = new Intent(context, YFService.class);
        intent.setAction("com.yfshuxue.service.CLEAR_CACHE");
        intent.putExtra("extra_is_stop", false);
        context.startService(intent);
    }

    /**
     * The alarm setup runs on the pool, so it finishes after this method returns.
     */
    public static void scheduleDailyCacheClear(final Context context) {
        AppContext.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, YFService.class);
                intent.setAction("com.yfshuxue.service.CLEAR_CACHE_ON_TIME");
                // Request code 0 and flags 0 yield an equal PendingIntent on every call, so
                // AlarmManager replaces the previous alarm rather than adding one.
                PendingIntent pIntent = PendingIntent.getService(context, 0, intent, 0);

                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                // The random second count is below 7200, i.e. under two hours; DateUtils turns it
                // into the hour and minute set on today's date.
                int second = new Random().nextInt(2 * 60 * 60);  //随机0-2小时
                int hour = DateUtils.secondsToHours(second);
                int minute = DateUtils.secondsToMinutes(second);

                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                //首次开启时间距离设定时间阈值两分钟
                if (System.currentTimeMillis() - calendar.getTimeInMillis() > 2 * 60 * 1000) {
                    calendar.add(Calendar.HOUR, 24);
                }
                // RTC does not wake a sleeping device, and the alarm repeats every 86400000 ms,
                // which is 24 hours.
                am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 86400000L, pIntent);
            }
        });
    }

    public static void startApkDownload(final Context context, String apkUrl, String versionName, boolean isNotify) {
        // isDownloading stops a second download request while one is running; the busy toast is
        // shown whether or not notify was asked for.
        if (!ApkDownloadThread.isDownloading) {
            if (isNotify) {
                ToastUtils.showToastMessage("开始下载 ...");
            }
            Intent intent = new Intent(context, YFService.class);
            intent.setAction("com.yfshuxue.service.DOWNLOAD_APK");
            intent.putExtra("extra_is_stop", false);
            intent.putExtra("extra_apk_url", apkUrl);
            intent.putExtra("extra_version_name", versionName);
            intent.putExtra("extra_is_notify", isNotify);
            context.startService(intent);
        } else {
            ToastUtils.showToastMessage("正在下载中 ...");
        }
    }
}
