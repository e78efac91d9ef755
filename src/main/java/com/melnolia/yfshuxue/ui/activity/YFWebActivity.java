/*
 * Shows an H5 page in a WebView and connects it to native sharing, title and button settings,
 * image picking and upload, and closing the screen. The launch helpers put the URL and share data
 * into an Intent. onCreate binds the views, configures the WebView, reads the extras and queues
 * the first load through messageHandler. The handler's cases 1 to 7 do all WebView and UI work on
 * the main thread, including requests that arrive from page JavaScript through JIFace. The static
 * fields lastUrl, savedScrollY and pendingScrollRestore outlive a single instance, so reopening
 * the same URL scrolls back to the position saved in onStop. Picker callbacks are held until
 * onActivityResult passes the picked image to handleFileResult, which answers and clears them.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.ActivityStack;
import app.core.WebUrls;

import callback.ShareCallback;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ImagePathUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.UrlUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * h5展示页面
 */
public class YFWebActivity extends BaseActivity {
    /**
     * Static, so it keeps its value across instances. Case 2 compares each new target with it to
     * decide on scroll restore, and request code 3 in onActivityResult reloads it.
     */
    private static String lastUrl; //上次的url
    /**
     * Written in onStop and read by handler case 4. Being static, it carries over to the next
     * instance that opens the same URL.
     */
    private static int savedScrollY;
    /**
     * Set by case 2 when the target equals lastUrl, and consumed by case 1 once the page reports a
     * non-empty URL. onCreate resets it so a flag left by an earlier instance has no effect.
     */
    private static boolean pendingScrollRestore;
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to that same activity.
     * closeActivity finishes whatever this holds.
     */
    private static Activity instance;
    public WebView webView; //h5展示页面的核心控件

    /**
     * Created by initHandler only when onCreate has a non-empty URL. loadUrl, the chrome client
     * and every JIFace method post to it, so none of them may run before it exists.
     */
    private Handler messageHandler;
    /**
     * Last string the page passed to JIFace.print. Case 3 takes the first image URL found in it as
     * the default share image.
     */
    private String printData = "";

    private String currentUrl; //当前需要加载的url

    private View contentView;
    private FrameLayout customViewContainer;
    private ProgressBar progressBar;
    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;

    /**
     * leftButtonStyle and rightButtonStyle come from the page's updateUI call. A value of 0 hides
     * the button, and leftButtonStyle 1 makes the back key follow leftButtonClick.
     */
    private int leftButtonStyle;
    private int rightButtonStyle;
    /**
     * Names of page functions under the yfshuxue object. When empty, the buttons use their native
     * behavior instead.
     */
    private String leftButtonClick;
    private String rightButtonClick;
    /**
     * When true, a picked image is uploaded by the app and the result is pushed into the page.
     * When false, the file is handed back to the page's file input.
     */
    private boolean localUploadFile;

    private ValueCallback<Uri> fileCallback; //选择本地图片后的回调
    public ValueCallback<Uri[]> fileCallbacks; //同上，只是回调不同，5.0以上使用这个

    private String pageTitle; //外部设置的页面标题

    /**
     * Share options set by the page through setShare or doMultiShare and passed unchanged to
     * ShareActivity.
     */
    private int shareType;
    private int sharePlatform;
    private int shareStatisticsType;
    private String shareStatisticsSubType;
    /**
     * One-shot flags read from preferences in loadIntentData. Each is reset in memory and in
     * preferences right after it is applied in the handler.
     */
    private boolean clearHistoryOnLoad = false;
    private boolean clearCacheOnLoad = false;

    /**
     * Fallbacks filled by handler case 3 and applied by fillShareDefaults.
     */
    private String webViewUrl = "";
    private String defaultShareTitle = "";
    private String defaultShareImage = "";
    private String shareLink = ""; //分享的链接
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";
    /**
     * Read and reset by hideProgressIfPending when a page finishes loading.
     */
    private boolean progressHidePending = false; //标记页面已完成但进度条等待隐藏

    /**
     * Replaced by the page title in onReceivedTitle. Used as the share title when none is set, and
     * as defaultShareTitle.
     */
    private String appTitle = "学习助手"; //应用的名称 用于分享

    // 重置进度条
    private void resetProgress() {
        // Zeroing the bar as well as hiding it makes the next onProgressChanged start from empty.
        // Case 2 calls this after every load it starts.
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    // 隐藏进度条
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    // 按钮状态更新
    private void updateButtons() {
        // Only hides. A nonzero style leaves the current visibility as it is, so a button hidden
        // earlier stays hidden.
        if (leftButtonStyle == 0) {
            leftButton.setVisibility(View.GONE);
        }
        if (rightButtonStyle == 0) {
            rightButton.setVisibility(View.GONE);
        }
    }

    // 设置默认分享信息
    private void fillShareDefaults() {
        shareTitle = TextUtils.isEmpty(shareTitle) ? defaultShareTitle : shareTitle;
        shareLink = TextUtils.isEmpty(shareLink) ? webViewUrl : shareLink;
        shareImage = TextUtils.isEmpty(shareImage) ? defaultShareImage : shareImage;
    }

    // 打开文件选择器
    private void startFileChooser(ValueCallback<Uri> callback) {
        // Request code 4 makes onActivityResult route the picked image back to this callback.
        fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 4);
    }

    // 打开文件选择器（5.0+）
    private void startFileChooserForArray(ValueCallback<Uri[]> callback) {
        // A callback that is still pending is answered with null before it is replaced, which
        // releases the WebView's earlier chooser request. Request code 5 marks this path.
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
        fileCallbacks = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 5);
    }

    /**
     * 关闭当前界面
     */
    public static void closeActivity() {
        // Finishes the activity held in instance. If ActivityStack then reports that a single
        // activity is left, it opens the home screen through MainActivity.
        getInstance().finish();
        if (ActivityStack.getInstance().isSingleActivityLeft()) {
            MainActivity.goToHome(getInstance());
        }
    }

    // 处理图片文件选择的回调
    private void handleFileResult(Uri uri) {
        // Every path ends by answering each pending callback, with a file or with null, and
        // clearing it. This lets the page's file input fire again.
        if (uri != null) {
            String originalPath = ImageUtils.getPathFromUri(this, uri); //获取本地文件路径
            String mCompressPath = ImageUtils.compressImage(originalPath);
            if (!TextUtils.isEmpty(mCompressPath)) {
                File imageFile = new File(mCompressPath);
                // In upload mode the file input is released with null first. The page then gets
                // the upload result through yfshuxue.uploadImage instead.
                if (localUploadFile) {
                    //h5图片的上传
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                    if (fileCallbacks != null) {
                        fileCallbacks.onReceiveValue(null);
                        fileCallbacks = null;
                    }
                    // Server-side key derived from the compressed file path. It is sent back to
                    // the page on success.
                    String key = ImagePathUtils.getImageCachePath(mCompressPath);
                    ApiClient.getInstance().uploadFile(key, imageFile, new JsonCallback() {
                        @Override
                        public void handleAPISuccessMessage(JSONObject jsonObject) {
                            //上传成功
                            try {
                                // Success payload is {"rotate":0,"key":key}, embedded in single
                                // quotes as the argument of the page call.
                                JSONObject object = new JSONObject();
                                object.put("rotate", 0);
                                object.put("key", key);
                                SystemUtils.loadJs(webView, "javascript:yfshuxue.uploadImage('" + object + "')");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void handleAPIFailureMessage(Throwable throwable, String reason) {
                            try {
                                // If the upload fails, the compressed image is sent inline as a
                                // base64 JPEG data URL, so the page still receives the picture.
                                JSONObject object = new JSONObject();
                                object.put("rotate", 0);
                                object.put("base64", "data:image/jpeg;base64," + ImageUtils.toBase64(mCompressPath));
                                SystemUtils.loadJs(webView, "javascript:yfshuxue.uploadImage('" + object + "')");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    //普通的本地图片文件上传
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(Uri.fromFile(imageFile));
                        fileCallback = null;
                    }

                    if (fileCallbacks != null) {
                        fileCallbacks.onReceiveValue(new Uri[]{Uri.fromFile(imageFile)});
                        fileCallbacks = null;
                    }
                }
            } else {
                // Compression returned no path. The error is reported and both callbacks get null
                // so the input is not left waiting.
                AnalyticsHelper.reportError(this, "webview上传图片获取为空");
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
            }
        } else {
            // No image was picked, so both callbacks are cancelled with null.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }

            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(null);
                fileCallbacks = null;
            }
        }
    }

    // 处理H5的分享请求
    private void handleShare(JSONObject data) {
        // Runs on the main thread through case 7. Missing keys read as 0 or "", and shareType is
        // stored as text, so 2 becomes "2".
        final int platform = data.optInt("sharePlatform");
        final HashMap<String, String> shareInfo = new HashMap<>();
        shareInfo.put("type", data.optInt("shareType") + "");
        shareInfo.put("shareLink", data.optString("link"));
        shareInfo.put("title", data.optString("title"));
        shareInfo.put("content", data.optString("content"));
        shareInfo.put("image", data.optString("imageUrl"));

        final int statisticsType = data.optInt("shareStatisticsType");
        final String statisticsSubType = data.optString("shareStatisticsSubType");

        // Platforms 1 and 2 both use shareLink and differ only in the third argument, 1 or 0.
        // Platform 3 uses shareToPlatform and 4 uses shareToQQ. Any other value shares nothing.
        if (platform == 1) {
            ShareUtils.shareLink(this, shareInfo, 1, false, statisticsType, statisticsSubType);
        } else if (platform == 2) {
            ShareUtils.shareLink(this, shareInfo, 0, false, statisticsType, statisticsSubType);
        } else if (platform == 3) {
            ShareUtils.shareToPlatform(this, shareInfo, new ShareCallback() {
                @Override
                public void shareSuccess() {
                }

                @Override
                public void shareFailed() {
                }
            }, statisticsType, statisticsSubType);
        } else if (platform == 4) {
            ShareUtils.shareToQQ(this, shareInfo, new ShareCallback() {
                @Override
                public void shareSuccess() {
                }

                @Override
                public void shareFailed() {
                }
            }, statisticsType, statisticsSubType);
        }
    }

    /**
     * 获取当前activity的单例对象
     *
     * @return 当前静态持有的activity对象
     */
    public static Activity getInstance() {
        // Returns the instance registered in onCreate. If none is registered, a new object is
        // constructed and stored.
        if (instance == null) {
            instance = new YFWebActivity();
        }
        return instance;
    }

    //加载传进来的参数
    private void loadIntentData(Intent intent) {
        //页面的url
        currentUrl = intent.getStringExtra("extra_web_url");
        // The check is on currentUser, but the value appended to the URL is AppContext.userId.
        if (AppContext.currentUser != null) {
            currentUrl = UrlUtils.appendUserId(currentUrl, AppContext.userId);
        }
        //分享图片
        shareImage = intent.getStringExtra("extra_share_image");
        shareTitle = intent.getStringExtra("extra_share_title");
        shareContent = intent.getStringExtra("extra_share_content");
        //标题
        pageTitle = intent.getStringExtra("extra_page_title");
        //id
        intent.getIntExtra("extra_id", 0);
        // The clear flags are reread on every intent, so a value written to preferences elsewhere
        // takes effect on the next load.
        clearHistoryOnLoad = SharedPrefsUtils.getBooleanWithDefault("need_clear_webview_history", false);
        clearCacheOnLoad = SharedPrefsUtils.getBooleanWithDefault("need_clear_webview_cache", false);

        //优先使用设置的标题
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }

        leftButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no page handler name, the button behaves as back. Otherwise it calls
                // yfshuxue.<name>() in the page.
                if (TextUtils.isEmpty(leftButtonClick)) {
                    goBack();
                } else {
                    SystemUtils.loadJs(webView, "javascript:yfshuxue." + leftButtonClick + "()");
                }
            }
        });

        rightButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Native share path. Defaults are filled first so an empty link or image falls
                // back to the page's own values.
                if (TextUtils.isEmpty(rightButtonClick)) {
                    fillShareDefaults();
                    // For infoStream pages, streamId is read from the share link's query. It
                    // becomes the statistics subtype and is logged as a click event before the
                    // share screen opens.
                    if (currentUrl.contains("infoStream")){
                        String streamId = Uri.parse(shareLink).getQueryParameter("streamId");

                        shareStatisticsType = 1;
                        shareStatisticsSubType = streamId;

                        //上报分享事件
                        ApiClient.getInstance().logEvent("info_stream_share_click",
                                "streamId", streamId);
                    }

                    // An empty share title falls back to appTitle, which is usually the last page
                    // title received.
                    ShareActivity.start(YFWebActivity.this,
                            TextUtils.isEmpty(shareTitle) ? appTitle : shareTitle, shareContent,
                            shareLink, shareImage, shareType, sharePlatform, shareStatisticsType, shareStatisticsSubType);
                } else {
                    SystemUtils.loadJs(webView, "javascript:yfshuxue." + rightButtonClick + "()");
                }
            }
        });

        // Hidden when launched without a share title. Later setShare calls do not show it again.
        if (TextUtils.isEmpty(shareTitle)) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 统一的启动方式
     *
     * @param context 上下文
     * @param url     需要加载的url
     */
    public static void launch(Context context, String url) {
        // Only the URL is passed. onCreate finishes at once if it is empty.
        Intent intent = new Intent(context, YFWebActivity.class);
        intent.putExtra("extra_web_url", url);
        context.startActivity(intent);
    }

    /**
     * 带标题的启动方式
     *
     * @param context 上下文
     * @param url     需要加载的url
     * @param title   当前页面的标题
     */
    public static void launchWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, YFWebActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_page_title", title);
        context.startActivity(intent);
    }

    /**
     * 带分享信息的启动方式
     *
     * @param context  上下文
     * @param url      需要加载的url
     * @param imageUrl 分享图片的url
     * @param title    分享标题
     * @param content  分享内容
     * @param id       id参数
     */
    public static void launchWithShare(Context context, String url, String imageUrl,
                                       String title, String content, int id) {
        // The id extra is stored with the others.
        Intent intent = new Intent(context, YFWebActivity.class);
        intent.putExtra("extra_web_url", url);
        intent.putExtra("extra_share_image", imageUrl);
        intent.putExtra("extra_share_title", title);
        intent.putExtra("extra_share_content", content);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Built on the main thread in onCreate, so handleMessage runs there. Code on other
        // threads, such as JIFace, posts here instead of touching views itself.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        // 页面加载完成
                        case 1: {
                            // Case 1 comes both from the 5-second timeout posted in onCreate and
                            // from progress reaching 100. Removing the queued 1 messages drops the
                            // timeout once the page completes.
                            removeMessages(1);
                            // The timeout message has no URL, so it only hides the progress bar.
                            // History clearing and scroll restore wait for a real completion.
                            if (!TextUtils.isEmpty(msg.obj != null ? msg.obj.toString() : "")) {
                                if (clearHistoryOnLoad) {
                                    // Clearing after the load has finished leaves the current page
                                    // as the only history entry, so back cannot return to earlier
                                    // pages.
                                    webView.clearHistory();
                                    clearHistoryOnLoad = false;
                                    SharedPrefsUtils.putBoolean2("need_clear_webview_history", false);
                                }
                                if (pendingScrollRestore) {
                                    pendingScrollRestore = false;
                                    // The scroll is deferred 30 ms through case 4 instead of run
                                    // here. Example: open A, scroll to 800, onStop saves 800,
                                    // reopen A, and case 4 runs scrollTo(0, 800).
                                    sendEmptyMessageDelayed(4, 30);
                                }
                            }
                            hideProgressBar();
                            break;
                        }
                        // 设置并加载URL
                        case 2: {
                            String targetUrl = msg.obj != null ? msg.obj.toString() : "";
                            // Every load started through loadUrl lands here. The share link
                            // therefore follows the page that was last requested.
                            shareLink = targetUrl;
                            // Compared with the static lastUrl, so a match also counts when an
                            // earlier instance loaded the same URL.
                            if (lastUrl != null && lastUrl.equals(targetUrl)) {
                                pendingScrollRestore = true;
                            }
                            // The cache is cleared before loadUrl, so this load fetches fresh
                            // content.
                            if (clearCacheOnLoad) {
                                webView.clearCache(true);
                                clearCacheOnLoad = false;
                                SharedPrefsUtils.putBoolean2("need_clear_webview_cache", false);
                            }
                            lastUrl = targetUrl;
                            webView.loadUrl(targetUrl);
                            resetProgress();
                            break;
                        }
                        // 处理页面回传的数据，设置默认分享信息
                        case 3:
                            // Triggered by JIFace.print. Takes the current URL, appTitle and the
                            // first image in printData as share defaults.
                            webViewUrl = webView.getUrl();
                            defaultShareTitle = appTitle;
                            defaultShareImage = UrlUtils.extractFirstImageUrl(printData);
                            break;
                        // 滚动到指定位置
                        case 4:
                            webView.scrollTo(0, savedScrollY);
                            break;
                        // 加载JS代码
                        case 5: {
                            // JavaScript queued by JIFace callbacks. An empty string is ignored.
                            String jsCode = msg.obj != null ? msg.obj.toString() : "";
                            if (!TextUtils.isEmpty(jsCode)) {
                                SystemUtils.loadJs(webView, jsCode);
                            }
                            break;
                        }
                        // 更新按钮状态
                        case 6:
                            updateButtons();
                            break;
                        // 处理分享
                        case 7: {
                            // The object is the parsed request that JIFace.invoke posts for
                            // doShare.
                            JSONObject json = (JSONObject) msg.obj;
                            handleShare(json);
                            break;
                        }
                    }
                }
            }
        };
    }

    // 绑定控件
    private void bindViews() {
        // Must run right after setContentView. setupWebView and loadIntentData both use these
        // views.
        webView = (WebView) findViewById(R.id.wv_common_web);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageView) findViewById(R.id.common_right);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        customViewContainer = (FrameLayout) findViewById(R.id.fl_web_container);
        contentView = findViewById(R.id.ll_common_content);
    }

    private void hideProgressIfPending() {
        if (progressHidePending) {
            hideProgressBar();
            progressHidePending = false;
        }
    }

    // webview打开下载链接
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The system picks an app for the URL through ACTION_VIEW. startActivity throws if no app
        // can handle it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 页面加载url
     *
     * @param url 需要加载的url
     */
    public void loadUrl(String url) {
        // Empty URLs are ignored. The load goes through case 2, so it runs on the main thread and
        // updates lastUrl, shareLink and the scroll-restore flag.
        if (!TextUtils.isEmpty(url)) {
            Message message = messageHandler.obtainMessage(2);
            message.obj = url;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * startActivityForResult返回的结果
     *
     * @param requestCode 请求页面的请求码
     * @param resultCode  请求码页面返回的状态码
     * @param data        请求码页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 returns JSON with an optional jumpLink. If present it is loaded, with
            // the user id when logged in. Otherwise lastUrl is reloaded with its session
            // parameters refreshed.
            if (requestCode == 3) {
                String json = data.getStringExtra("extra_json");
                String jumpLink = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jumpLink = jsonObject.optString("jumpLink");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(jumpLink)) {
                    if (AppContext.currentUser != null) {
                        jumpLink = UrlUtils.appendUserId(jumpLink, AppContext.userId);
                    }
                    // Calls the WebView directly rather than through case 2, so lastUrl and
                    // shareLink are not updated for this URL.
                    webView.loadUrl(jumpLink);
                } else if (!TextUtils.isEmpty(lastUrl)) {
                    if (AppContext.currentUser != null) {
                        lastUrl = UrlUtils.appendUserId(lastUrl, AppContext.userId);
                    }
                    lastUrl = UrlUtils.refreshSessionParams(lastUrl);
                    webView.loadUrl(lastUrl);
                }
            } else if (requestCode == 4) {
                // A picked image is only processed while the matching callback is still pending.
                if (fileCallback != null) {
                    handleFileResult(data.getData());
                }
            } else if (requestCode == 5) {
                if (fileCallbacks != null) {
                    handleFileResult(data.getData());
                }
            }
        }
        // 用户点击"取消"选择文件
        if (data == null) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }

            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(null);
                fileCallbacks = null;
            }
        }
    }

    /**
     * Android 返回时的处理
     */
    @Override
    public void onBackPressed() {
        // Style 1 makes the system back key behave like the left button, including calling the
        // page handler. Any other style goes straight to goBack.
        if (leftButtonStyle == 1) {
            if (TextUtils.isEmpty(leftButtonClick)) {
                goBack();
            } else {
                SystemUtils.loadJs(webView, "javascript:yfshuxue." + leftButtonClick + "()");
            }
        } else {
            goBack();
        }
    }

    /**
     * 返回按钮点击事件
     *
     * @return true表示事件被消费，false表示事件未被消费交给其他类处理
     */
    @Override
    public boolean onClickBackBtnEvent() {
        // WebView history is used first. The base class handles back only when no earlier page is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onClickBackBtnEvent();
    }

    /**
     * 界面配置的变化回调
     *
     * @param newConfig 当前的配置参数
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to fullscreen and portrait forces non-fullscreen. This matches the
        // orientation requests in onShowCustomView and onHideCustomView.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * 在创建activity的时候会调用此方法
     *
     * @param savedInstanceState 当前系统保存activity销毁时的数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Views must be bound before setupWebView and loadIntentData use them.
        bindViews();

        // Registered early so closeActivity and getInstance can reach this activity once the page
        // is running.
        instance = this;

        setupWebView();

        loadIntentData(getIntent());

        // The user agreement and pages under a fixed URL prefix never show the share button.
        if (WebUrls.userAgreementUrl.equals(currentUrl)
                || (currentUrl != null && currentUrl.startsWith("http://www.mathapp.example/h5/spreadactivity/mainpage/"))) {
            rightButton.setVisibility(View.GONE);
        }

        // The flag is static, so it is reset here to stop a stale value from scrolling the new
        // page.
        pendingScrollRestore = false;
        if (!TextUtils.isEmpty(currentUrl)) {
            // The handler exists only on this path. With an empty URL the activity finishes before
            // anything posts to it.
            initHandler();
            loadUrl(currentUrl);
            //设置5秒的超时时间，超时后隐藏进度条
            messageHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        } else {
            finish();
        }
    }

    //销毁时候的处理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        if (messageHandler != null) {
            // Queued messages are removed before the WebView is destroyed, so no pending case
            // touches it afterwards.
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }

        //在webView销毁时，补上信息流埋点
        if (currentUrl != null && currentUrl.contains("infoStream")) {
            if (currentUrl.contains("100282")) {
                ApiClient.getInstance().logEventWithLevel("time_growth_rule",
                        pageStayTime);
            } else if (currentUrl.contains("100283")) {
                ApiClient.getInstance().logEventWithLevel("time_daily_practice_rule",
                        pageStayTime);
            } else {
                ApiClient.getInstance().logEventWithLevel("time_info_stream",
                        pageStayTime);
            }
        }
    }

    // 复用页面时加载新的url
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A finishing activity cannot take the intent, so it is started as a new activity.
        // Otherwise the new extras are read and the new URL is loaded in place.
        if (isFinishing()) {
            startActivity(intent);
        } else {
            setIntent(intent);
            loadIntentData(intent);
            loadUrl(currentUrl);
        }
    }

    //onStop的时候保存滚动位置
    @Override
    protected void onStop() {
        super.onStop();
        // Stored in the static field so a later visit to the same URL can restore it.
        savedScrollY = webView.getScrollY();
    }

    //状态栏处理
    @Override
    protected void setStatusMode() {
        // On Android 6.0 and later the bar is white with dark icons. On 5.x dark status icons are
        // not available, so a semi-transparent dark color is used instead.
        if (SystemUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mResources.getColor(R.color.white));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (SystemUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.setStatusBarColor(mResources.getColor(R.color.black60_transparent));
            }
        }
    }

    public void setupWebView() {
        // The CookieSyncManager instance is created before CookieManager is used, for older
        // WebView versions that need it.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式

        // 允许访问文件，启用数据库
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);

        // 缩放操作
        settings.setBuiltInZoomControls(false); // 设置webview是否支持放大、缩小
        settings.setTextZoom(100);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // 如果需要同时加载http和https不会被阻止
        if (SystemUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // Allows http resources on https pages. Without it the WebView blocks them on Android
            // 5.0 and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //JS相互调用
        webView.addJavascriptInterface(new JIFace(), "YFShuXueNative");

        //修改UA，标识userAgent
        settings.setUserAgentString(settings.getUserAgentString() + " App/yfshuxue platform/Android AppVersion/" + AppContext.versionName);
        settings.getUserAgentString();
        // 滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //页面加载处理
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Progress is normally hidden by case 1. This only acts when progressHidePending
                // is set.
                hideProgressIfPending();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading dialog is shown only for URLs containing a fixed host fragment.
                // Those pages close it through JIFace.dismissLoadingView.
                if (url.contains("mathapp")) {
                    showLoadingDialog();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载报错
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For http(s) URLs, session parameters are refreshed. If that changes the URL, the
                // WebView's navigation is cancelled and the new URL loads through case 2.
                if (UrlUtils.isHttpUrl(url)) {
                    if (url != null) {
                        String newUrl = UrlUtils.refreshSessionParams(url);
                        if (!url.equals(newUrl)) {
                            loadUrl(newUrl);
                            return true;
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Non-http URLs are never loaded in the WebView. tel: links open the dialer
                    // and all other schemes are dropped.
                    if (url.contains("tel:")) {
                        Uri uri = Uri.parse(url); //打电话所需的
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);  //启动打电话
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            //交给系统打开下载链接
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }

    /**
     * Shows fullscreen content such as video in customViewContainer, and reports progress and
     * titles to the native views.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        /**
         * 回退自定义视图 see {@link WebChromeClient#onHideCustomView()}
         */
        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView: removes the view, shows the page again and returns to
            // portrait.
            super.onHideCustomView();
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeView(mCustomView);
            mCustomView = null;
            customViewContainer.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            try {
                // The callback is called last. Errors from it are ignored so the orientation reset
                // still runs.
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception ignore) {
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page URL goes to case 1, which hides the bar and applies history clearing
            // and scroll restore. Lower values just update the bar.
            if (newProgress == 100) {
                view.requestFocus();
                Message message = messageHandler.obtainMessage(1);
                message.obj = view.getUrl();
                messageHandler.sendMessage(message);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 接收 js OR HTML 里的标题
         *
         * @param view  WebView
         * @param title 接收js or html文件里的标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //如果外部没有设置标题
            if (TextUtils.isEmpty(pageTitle) && !webView.getUrl().contains("infoStream")) {
                appTitle = title;
                titleView.setText(appTitle);
            }
        }

        /**
         * 显示自定义视图（横屏全屏），例如网页内播放视频 see {@link WebChromeClient#onShowCustomView(View,
         * CustomViewCallback)}
         *
         * @param view           H5中需要全屏显示的视图
         * @param customViewCall 回调变量
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCall) {
            super.onShowCustomView(view, customViewCall);
            //如果一个视图已经存在，那么立刻终止
            if (mCustomView != null) {
                customViewCall.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = customViewCall;
            customViewContainer.addView(mCustomView);

            // 设置可视
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.bringToFront();

            contentView.setVisibility(View.GONE);

            // Landscape plus fullscreen. onConfigurationChanged keeps the window flags in step
            // with later rotations.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        // 以下几个方法为webview支持选择本地图片

        /* For Android 5.0 */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true takes over the request, so the callback must be answered later by
            // handleFileResult or onActivityResult.
            startFileChooserForArray(filePathCallback);
            return true;
        }

        /*For Android < 3.0 */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // These overloads are not overrides, and all three ignore the accept type and capture
            // hints. Each one asks only for images.
            startFileChooser(valueCallback);
        }

        /*For 3.0 + */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            startFileChooser(valueCallback);
        }

        /*For Android 4.1 */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            startFileChooser(valueCallback);
        }
    }

    // JS与原生交互的接口
    class JIFace {
        /**
         * 提供给页面调用原生程序的接口
         *
         * @param data 页面传入的json字符串
         */
        @JavascriptInterface
        public void invoke(final String data) {
            try {
                // The request is a JSON object with a method name. Unknown or empty methods do
                // nothing, but the callback step below still runs. Invalid JSON is only logged.
                JSONObject json = new JSONObject(data);
                String method = json.optString("method");
                if (!TextUtils.isEmpty(method)) {
                    if ("doShare".equals(method)) {
                        //切换到主线程处理分享
                        Message message = messageHandler.obtainMessage(7);
                        message.obj = json;
                        messageHandler.sendMessage(message);
                    } else if ("doMultiShare".equals(method)) {
                        shareTitle = json.optString("title");
                        shareContent = json.optString("content");
                        shareLink = json.optString("link");
                        shareImage = json.optString("imageUrl");
                        shareType = json.optInt("shareType");
                        sharePlatform = json.optInt("sharePlatform");
                        shareStatisticsType = json.optInt("shareStatisticsType");
                        shareStatisticsSubType = json.optString("shareStatisticsSubType");
                        fillShareDefaults();
                    } else if ("closeWebView".equals(method)) {
                        // Points instance at this activity so closeActivity finishes it.
                        instance = YFWebActivity.this;
                        closeActivity();
                    } else if ("updateUI".equals(method)) {
                        leftButtonStyle = json.optInt("leftButtonStyle");
                        rightButtonStyle = json.optInt("rightButtonStyle");
                        leftButtonClick = json.optString("leftButtonClick");
                        rightButtonClick = json.optString("rightButtonClick");
                        localUploadFile = json.optBoolean("localUploadFile");
                        //切换到主线程更新界面
                        messageHandler.sendEmptyMessage(6);
                    } else if ("setShare".equals(method)) {
                        shareTitle = json.optString("title");
                        shareContent = json.optString("content");
                        shareLink = json.optString("link");
                        shareImage = json.optString("imageUrl");
                        shareType = json.optInt("shareType");
                        sharePlatform = json.optInt("sharePlatform");
                        shareStatisticsType = json.optInt("shareStatisticsType");
                        shareStatisticsSubType = json.optString("shareStatisticsSubType");
                    }
                }

                //页面支持回调事件
                String callback = json.optString("callback");
                if (!TextUtils.isEmpty(callback)) {
                    //切换到主线程执行JS代码
                    Message message = messageHandler.obtainMessage(5);
                    // The whole request JSON is echoed back as a quoted string argument to
                    // yfshuxue.<callback>.
                    message.obj = "javascript:yfshuxue." + callback + "('" + json + "')";
                    messageHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //页面加载完成的js通知
        @JavascriptInterface
        public void dismissLoadingView() {
            // Closes the loading dialog that onPageStarted opened.
            dismissLoadingDialog();
        }

        //页面回传的数据，用于设置默认分享信息
        @JavascriptInterface
        public void print(String data) {
            // Stored before case 3 is posted, so the handler reads this value when it sets the
            // default share image.
            printData = data;
            messageHandler.sendEmptyMessage(3);
        }
    }
}
