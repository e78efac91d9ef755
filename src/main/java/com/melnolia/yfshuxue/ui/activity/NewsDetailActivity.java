/*
 * Shows one news item fetched by the id passed through start(): loadNews requests it, then
 * showNews fills in the title, author, relative time and an HTML body in a WebView, and prepares
 * an optional audio track. The audio state is shared by the inner classes. MediaPlayer holds
 * playback, ProgressTimer ticks once per second over the remaining time to move the seek bar,
 * AudioController starts and cancels that timer, and SeekBarListener seeks and replaces it. The
 * share buttons build a parameter map once from the loaded news and hand it to ShareUtils, and the
 * back handlers release the player.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.bean.News;
import com.melnolia.yfshuxue.listener.AudioPlaybackListener;
import com.melnolia.yfshuxue.utils.BundleUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView mHeader;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.author)
    TextView mAuthor;
    @BindView(R.id.content)
    WebView mContent;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.audio_lay)
    ConstraintLayout mAudioLay;
    @BindView(R.id.audio_play)
    YFDraweeView mAudioPlay;
    @BindView(R.id.audio_seek_bar)
    SeekBar mAudioSeekBar;
    @BindView(R.id.audio_time_current)
    TimeTextView mAudioTimeCurrent;
    @BindView(R.id.audio_time_total)
    TextView mAudioTimeTotal;
    @BindView(R.id.share_lay)
    ConstraintLayout mShareLay;

    /**
     * Created in setupAudio only when the news has an audio URL; otherwise it is null, and it is
     * set back to null after release in onClickBackBtnEvent or onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set in the network callback, so it stays null until the detail request succeeds.
     */
    private News news;
    private AudioController audioController;
    /**
     * Replaced by a new instance on each play or seek, because a CountDownTimer's length is fixed
     * when it is built from the remaining play time.
     */
    private CountDownTimer progressTimer;
    /**
     * Built on the first share click and reused for later ones.
     */
    private Map<String, String> shareParams;

    /**
     * The share link is this prefix plus newsId, used both in the share map and in the clipboard
     * copy.
     */
    private String shareUrlPrefix = ShareUtils.baseUrl + "/h5/news?newsId=";
    /**
     * Fallback share text is the line between a newline after an opening p tag and a newline
     * before </p>; for "<p class=\"a\">\nHello\n</p>" group 1 is "Hello". The dot does not match
     * newlines, so the tag, the text and </p> must each sit on their own line.
     */
    private Pattern summaryPattern = Pattern.compile("<p.*>\\n(.*)\\n</p>");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        ButterKnife.bind(this);
        loadNews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void loadNews() {
        // This key must match the one start() puts in the intent.
        String newsId = getIntent().getStringExtra("extra_id");
        ApiClient.getInstance().getNewsDetail(newsId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject jsonObject = result.optJSONObject("news");
                // The parsed item is stored in the field before showNews is posted, so showNews
                // and the share handlers read it from there.
                news = News.parseObjectFromJson(jsonObject);
                // View work is posted to the handler from AppContext, so showNews runs there
                // rather than inside the network callback.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showNews();
                    }
                });
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                onError(t);
            }
        });
    }

    private void showNews() {
        if (!TextFormatUtils.isEmpty(news.author)) {
            mAuthor.setText(news.author);
        }
        // Audio is set up before the page starts loading; a news item without an audio URL leaves
        // the audio layout untouched.
        setupAudio();
        mTime.setText(formatTime(news.date));
        mTitle.setText(news.title);
        mHeader.setText("资讯");
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = mContent.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源

        if (BundleUtils.isApiAtLeast(21)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT < 18) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // Appends the app name, platform and version to the default agent string, so pages loaded
        // here carry them in their requests.
        settings.setUserAgentString(settings.getUserAgentString() + " App/yfshuxue platform/Android AppVersion/" + AppContext.versionName);

        mContent.setVerticalScrollBarEnabled(false);
        mContent.setHorizontalScrollBarEnabled(false);

        // The asset base URL lets the relative href news.css resolve to the stylesheet in the
        // app's assets. The viewport meta fixes the width to the device and blocks zooming past
        // scale 1.
        mContent.loadDataWithBaseURL("file:///android_asset/", "<meta name=\"viewport\"\n" +
                "content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"news.css\" />\n" + news.content, "text/html; charset=UTF-8", null, null);
        // The loading indicator stays until onPageFinished, which is also what makes the content
        // and share bar visible.
        showLoading();
        mContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                mContent.setVisibility(View.VISIBLE);
                mShareLay.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupAudio() {
        // Without an audio URL nothing is created, so mediaPlayer, audioController and
        // progressTimer stay null.
        if (TextFormatUtils.isEmpty(news.fmUrl)) return;
        mediaPlayer = new MediaPlayer();
        audioController = new AudioController();
        try {
            mediaPlayer.setDataSource(news.fmUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync() returns at once; the audio controls are shown only when the source is
            // ready. An IOException is printed and the controls stay hidden.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mAudioLay.setVisibility(View.VISIBLE);
                    // The duration comes in milliseconds and is split in whole seconds. Elements 2
                    // and 3 of the split are padded to two digits and joined by a colon, so 3 and
                    // 7 show as "03:07".
                    int[] duration = DateUtils.splitDuration(mediaPlayer.getDuration() / 1000);
                    DecimalFormat format = new DecimalFormat("00");
                    mAudioTimeTotal.setText(format.format(duration[2]) + ":" + format.format(duration[3]));
                    mAudioTimeCurrent.setTimeText(DateUtils.splitDuration(0), 5);
                    // The timer is created here but not started; starting playback through
                    // playOrPauseAudio replaces it with one that runs.
                    progressTimer = new ProgressTimer();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Reached only when setDataSource did not throw, so the play icon and seek listener are
        // set up only for a source that was accepted.
        mAudioPlay.setImage(null, DisplayUtils.dp2px(42), R.mipmap.news_play);
        mAudioSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // This releases the player only if onClickBackBtnEvent has not already done so and nulled it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick({R.id.share_qq, R.id.share_weixin, R.id.share_friend, R.id.share_qzone})
    public void onViewClicked(View view) {
        // The map is built lazily and only once the news has loaded.
        if ((shareParams == null || shareParams.size() == 0) && news != null) {
            shareParams = new HashMap<>();
            shareParams.put("title", news.title);
            // Without a summary, the share text is taken from the body through summaryPattern; if
            // nothing matches, no content key is put.
            if (TextFormatUtils.isEmpty(news.summary)) {
                Matcher matcher = summaryPattern.matcher(news.content);
                if (matcher.find()) {
                    shareParams.put("content", matcher.group(1));
                }
            } else {
                shareParams.put("content", news.summary);
            }
            shareParams.put("image", news.coverImage);
            shareParams.put("shareLink", shareUrlPrefix + news.newsId);
        }

        // 场景: 0 微信会话, 1 朋友圈
        switch (view.getId()) {
            case R.id.share_qq:
                ShareUtils.shareToQQ(this, shareParams, null, ShareUtils.appKey, ShareUtils.appSecret);
                break;
            case R.id.share_weixin:
                ShareUtils.shareLink(this, shareParams, 0, false, ShareUtils.appKey, ShareUtils.appSecret);
                break;
            case R.id.share_friend:
                ShareUtils.shareLink(this, shareParams, 1, false, ShareUtils.appKey, ShareUtils.appSecret);
                break;
            case R.id.share_qzone:
                ShareUtils.shareToPlatform(this, shareParams, null, ShareUtils.appKey, ShareUtils.appSecret);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.share_link)
    public void onShareLinkClicked() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // Copies the same link that the share map uses.
            ClipData clipData = ClipData.newPlainText(null, shareUrlPrefix + news.newsId);
            cmb.setPrimaryClip(clipData);
            ToastUtils.showToast(R.string.shared_copy_to_clipboard);
        }
    }

    @OnClick(R.id.audio_play)
    public void playOrPauseAudio() {
        // Toggles on the player's own state; each start creates a fresh progress timer through
        // onPlay, and each pause cancels it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            audioController.onPause(null);
            mAudioPlay.setImage(null, DisplayUtils.dp2px(42), R.mipmap.news_play);
        } else {
            mediaPlayer.start();
            audioController.onPlay(null);
            ToastUtils.setImage(mAudioPlay, R.mipmap.news_playing, null);
        }
    }

    private String formatTime(Date date) {
        Date now = new Date();
        // Counts whole hours, truncated. A date 30 hours ago gives 30 and so 1 day, while 200
        // hours gives 8 days and falls through to the full date. Anything under an hour, including
        // a future date, gives 刚刚.
        long diffHours = (now.getTime() - date.getTime()) / 1000 / 3600;
        if ((int) diffHours < 1) {
            return "刚刚";
        } else if ((int) diffHours < 24) {
            return (int) diffHours + "小时前";
        }
        int diffDay = (int) (diffHours / 24);
        if (diffDay < 7) {
            return diffDay + "天前";
        }
        return DateUtils.formatDate(date);

    }

    /**
     * Static launcher; the id goes into the same extra that loadNews reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onClickBackBtnEvent() {
        if (mediaPlayer != null) {
            // Reset comes before release so playback stops at once, and nulling the field lets
            // onDestroy skip a second release.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        audioController = null;
        // Audio cleanup is done before the base class handles the back press.
        return super.onClickBackBtnEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ShareUtils after the base class has seen it.
        ShareUtils.handleActivityResult(requestCode, resultCode, data);
    }

    //音频播放进度、控制条
    class AudioController implements AudioPlaybackListener {

        /**
         * The link argument is ignored; each call starts a new timer sized from the current
         * position.
         */
        public void onPlay(String link) {
            progressTimer = new ProgressTimer();
            progressTimer.start();
        }

        public void onPause(String link) {
            progressTimer.cancel();
        }

        /**
         * Also called from ProgressTimer.onFinish, so the display resets to zero when the
         * countdown over the remaining time runs out.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            progressTimer.cancel();
            mAudioTimeCurrent.setTimeText(DateUtils.splitDuration(0), 5);
            mAudioSeekBar.setProgress(0);
            mAudioPlay.setImage(null, DisplayUtils.dp2px(42), R.mipmap.news_play);
        }
    }

    /**
     * 用于音频播放进度显示和自动更新播放状态等
     */
    class ProgressTimer extends CountDownTimer {

        ProgressTimer() {
            // Counts down the remaining milliseconds in one-second ticks; at 30 s into a 120 s
            // track it runs for 90 s.
            super(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition(), 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mAudioTimeCurrent.refresh(5);
            // Scales the position to the bar's max: at 30000 ms of 120000 ms with max 100 this
            // gives 25.
            mAudioSeekBar.setProgress(mediaPlayer.getCurrentPosition() * mAudioSeekBar.getMax() / mediaPlayer.getDuration());
        }

        @Override
        public void onFinish() {
            audioController.onCompletion(mediaPlayer);
        }

    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The last target position in milliseconds, taken from the latest progress change; seekTo
         * uses it when the touch ends.
         */
        int position;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so progress set by onTick also updates position and the
            // shown time. With max 100, progress 50 and a 200000 ms track, position is 100000 ms
            // and 100 s is shown.
            position = progress * mediaPlayer.getDuration() / seekBar.getMax();
            mAudioTimeCurrent.setTimeText(DateUtils.splitDuration(position / 1000), 5);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After the seek, the old timer is dropped and a new one is built for the time left
            // from the new spot. It starts only while playing; a paused track gets a fresh one on
            // the next play.
            mediaPlayer.seekTo(position);
            progressTimer.cancel();
            mAudioTimeCurrent.setTimeText(DateUtils.splitDuration(mediaPlayer.getCurrentPosition() / 1000), 5);
            progressTimer = new ProgressTimer();
            if (mediaPlayer.isPlaying()) {
                progressTimer.start();
            }
        }
    }
}
