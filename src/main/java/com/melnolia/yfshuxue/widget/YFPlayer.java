/*
 * Extends the JzvdStd player with its own layout and full-screen controls: a speed button, a
 * screenshot button and a clarity label. It adds full-screen drag gestures for seek, volume and
 * brightness, and a prompt before playing over mobile data. It also adds a membership gate that
 * pauses playback, and per-second watch-time counting. The host or launch first sets the
 * permission type, video type and id. startVideo then fetches the permission and posts watchTimer,
 * and onProgress checks the permission on each tick. recordWatchTime logs and resets the count
 * when playback completes or the floating player is cleared. The chosen speed is kept in
 * jzDataSource.objects[0], and the static Jzvd.WIFI_TIP_DIALOG_SHOWED is shared by all players.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.PayDetailActivity;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import callback.SingleClickListener;

import screen.ScreenKeepAwakeManager;

import enums.GoodsType;

import org.greenrobot.eventbus.EventBus;

public class YFPlayer extends JzvdStd {

    /**
     * Membership level. startVideo fetches it from AppContext.getMemberPermission() only while it
     * is still 0 and permissionType is set, and onProgress lets playback go on only when it equals
     * 1.
     */
    private int permission = 0;
    /**
     * When null, onProgress skips the membership gate and startVideo skips the permission lookup.
     * Its getValue() is sent with the member-window click events.
     */
    protected GoodsType permissionType;
    /**
     * Chooses which watch-time event recordWatchTime logs and which finish report onCompletion
     * sends. launch always sets Video.
     */
    private GoodsType videoType = GoodsType.Video;
    /**
     * Sent with the play, watch-time and finish events, and passed to the member dialog and to
     * PayDetailActivity.
     */
    private int videoId = 0;
    /**
     * Inline membership overlay. It is inflated on the first gate in onProgress and reused after
     * that, and its visibility tells onProgress whether the overlay is already up.
     */
    private View memberView;
    /**
     * Counted up by watchTimer while playing. startVideo resets it to 0, and so does
     * recordWatchTime after it logs the count.
     */
    private int watchSeconds = 0;

    private ImageView screenshotButton;
    private View bottomPlayButton;//下方中间的播放按钮
    private TextView speedText;

    protected LinearLayout controlLayout;
    private View retryView;

    /**
     * Index from 0 to 4 into speedForIndex. setScreenFullscreen reloads it from
     * jzDataSource.objects[0], and the speed button cycles it.
     */
    private int speedIndex = 1;

    /**
     * Constructor context, used for the BaseActivity and CourseVideoDetailActivity checks,
     * inflating the overlay, opening activities and the wake-lock calls.
     */
    private Context context;

    public YFPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public YFPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Fills the activity's whole decor view with a new player and keeps the screen awake.
     * clearFloatScreen() and gotoNormalScreen() release the wake lock. Construction exceptions are printed, not rethrown.
     */
    public static void launch(Context context, CourseVideo video, GoodsType permissionType, Integer imageResId) {
        // Built from the video's single URL and its title. setScreenFullscreen shows that title in
        // the top bar.
        JZDataSource playData = new JZDataSource(video.videoUrl, video.title);

        // The status bar, orientation and system UI switch to full screen before the player is
        // attached, so it never appears in a windowed layout.
        JZUtils.hideStatusBar(context);
        JZUtils.setRequestedOrientation(context, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(context);

        // The player is added straight onto the decor view, covering the whole window content
        // rather than sitting in a layout slot.
        ViewGroup decorView = (ViewGroup) JZUtils.scanForActivity(context).getWindow().getDecorView();

        ScreenKeepAwakeManager.getInstance().acquire(JZUtils.scanForActivity(context));

        try {
            final YFPlayer jzvdPlayer = new YFPlayer(context);
            jzvdPlayer.setPermissionType(permissionType);
            // These fields are set directly before setUp, so the play event in startVideo already
            // carries this id and type.
            jzvdPlayer.videoId = video.courseVideoId;
            jzvdPlayer.videoType = GoodsType.Video;
            decorView.addView(jzvdPlayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A null imageResId leaves the layout's default poster image.
            if (imageResId != null)
                jzvdPlayer.posterImageView.setImageResource(imageResId.intValue());
            // Passing SCREEN_FULLSCREEN makes the library apply setScreenFullscreen.
            // YFMediaIjkPlayer is the media backend class it uses.
            jzvdPlayer.setUp(playData, SCREEN_FULLSCREEN, YFMediaIjkPlayer.class);
            // This runs the overridden startVideo, so the mobile-data prompt, the play event and
            // the watch timer all apply to launched players.
            jzvdPlayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        // init looks up control_view1, retry_btn, bottom_play_btn, speed_text and iv_screenshot in
        // this layout, so each id must be present or the listener calls below fail.
        return R.layout.jz_layout_std_yf;
    }

    @Override
    public void init(Context context) {
        // super.init must run first because it inflates getLayoutId() and binds the inherited
        // views that the lookups below sit beside.
        super.init(context);
        controlLayout = (LinearLayout) findViewById(R.id.control_view1);

        retryView = findViewById(R.id.retry_btn);
        // The retry view restarts through the overridden startVideo, not through the base
        // start-button logic.
        retryView.setOnClickListener(this::onStartClick);

        bottomPlayButton = findViewById(R.id.bottom_play_btn);

        // Clicks on the bottom play, speed and screenshot views go to onClick, which dispatches by
        // view id.
        bottomPlayButton.setOnClickListener(this);

        speedText = (TextView) findViewById(R.id.speed_text);

        screenshotButton = findViewById(R.id.iv_screenshot);

        speedText.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();

        // FIT_CENTER keeps the poster's aspect ratio in full screen, and setScreenNormal switches
        // back to FIT_XY.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_24);
        // In full screen the fullscreen button is hidden and the back button is shown instead.
        fullscreenButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        tinyBackImageView.setVisibility(View.INVISIBLE);
        batteryTimeLayout.setVisibility(View.GONE);
        screenshotButton.setVisibility(View.VISIBLE);

        // With one URL there is nothing to choose, so the clarity label is hidden. Otherwise it
        // shows the current key.
        if (jzDataSource.urlsMap.size() == 1) {
            clarity.setVisibility(View.GONE);
        } else {
            clarity.setText(jzDataSource.getCurrentKey().toString());
            clarity.setVisibility(View.VISIBLE);
        }

        speedText.setVisibility(View.VISIBLE);

        // Same 30 dp start-button size as in setScreenNormal.
        changeStartButtonSize(DisplayUtils.dpToPx(30));

        topContainer.setPadding(0, 0, 0, 0);
        topContainer.setVisibility(View.VISIBLE);

        // The 20 dp right padding applies only in full screen, and setScreenNormal resets it to 0.
        totalTimeTextView.setPadding(0, 0, DisplayUtils.dpToPx(20), 0);
        bottomContainer.setPadding(0, 0, 0, 0);

        titleTextView.setText(jzDataSource.title);

        // jzDataSource.objects[0] carries the speed index across calls to setScreenFullscreen().
        // On the first call it is created as 0, meaning 1.0x, which overrides the field default
        // of 1. It must hold an Integer, or the (int) cast throws.
        if (jzDataSource.objects == null) {
            jzDataSource.objects = new Object[] { 0 };
            speedIndex = 0;
        } else {
            speedIndex = (int) jzDataSource.objects[0];
        }

        if (speedIndex == 0) {
            speedText.setText("1.0x");
        } else {
            // For example, index 1 shows "1.25X" and index 4 shows "0.8X".
            speedText.setText(speedForIndex(speedIndex) + "X");
        }
    }

    /**
     * Maps the cycle order 0, 1, 2, 3, 4 to 1.0, 1.25, 1.5, 2.0 and 0.8 times. Any other index
     * gives 0.
     */
    private float speedForIndex(int speedIndex) {
        if (speedIndex == 0) {
            return 1f;
        } else if (speedIndex == 1) {
            return 1.25f;
        } else if (speedIndex == 2) {
            return 1.5f;
        } else if (speedIndex == 3) {
            return 2f;
        } else if (speedIndex == 4) {
            return 0.8f;
        }
        return 0;
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();

        // FIT_XY stretches the poster to fill the inline view exactly.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        fullscreenButton.setImageResource(2131493088);
        fullscreenButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        tinyBackImageView.setVisibility(View.INVISIBLE);
        changeStartButtonSize(DisplayUtils.dpToPx(30));

        // The top container gets a 22 dp left padding but stays hidden in the normal screen.
        topContainer.setPadding(DisplayUtils.dpToPx(22), 0, 0, 0);
        topContainer.setVisibility(View.GONE);

        totalTimeTextView.setPadding(0, 0, 0, 0);
        batteryTimeLayout.setVisibility(View.GONE);
        titleTextView.setText("");

        // The clarity, speed and screenshot controls appear only in full screen, where
        // setScreenFullscreen shows them again.
        clarity.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);

        screenshotButton.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // controlLayout follows the base controls in all four overrides: it is hidden in the clear
        // states and shown in the show states, both while playing and while paused.
        controlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        controlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAllControlsVisiblity(int topContainer, int bottomContainer, int startButton, int loadingProgress,
                                        int thumbImage, int bottomProgress, int retryLayout) {
        super.setAllControlsVisiblity(topContainer, bottomContainer, startButton, loadingProgress, thumbImage, bottomProgress, retryLayout);
        // The bottom progress bar stays hidden after every call, whatever bottomProgress value is
        // passed in.
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        // Only the normal and the full screen update visibility. Other screens leave it as it is.
        if (screen == SCREEN_NORMAL) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        } else if (screen == SCREEN_FULLSCREEN) {
            // Differs from the normal case only in showing the top container, so the title and
            // back button stay on screen.
            setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        }
    }

    /**
     * Set on the retry view in init.
     */
    private void onStartClick(View view) {
        startVideo();
    }

    /**
     * A failure in super.startVideo() is printed and swallowed, so the network prompt, event log
     * and watch timer still run.
     */
    @Override
    public void startVideo() {
        try {
            super.startVideo();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // URLs starting with "file" or "/" count as local and skip the mobile-data prompt.
        // Jzvd.WIFI_TIP_DIALOG_SHOWED is static, so one acceptance covers every player.
        if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
            showWifiDialog();
        }
        // The play event is logged on every call, including retries and replays after completion.
        ApiClient.getInstance().logEvent("event_video_play", "videoType", videoType, "videoId", videoId);
        // The permission is fetched once. A nonzero value, fetched here or set through
        // setPermission, is kept on later starts.
        if (permissionType != null && permission == 0) {
            permission = AppContext.getMemberPermission();
        }
        // Each start drops any seconds that recordWatchTime has not yet logged.
        watchSeconds = 0;
        // Every call cancels any pending post of the timer and posts it again. recordWatchTime's
        // removeCallbacks cancels all pending posts of it.
        handler.removeCallbacks(watchTimer);
        handler.post(watchTimer);
    }

    @Override
    public void dissmissControlView() {
        // Returns early in the normal, error and completed states. The hide is posted to run
        // after the current message.
        if (state == STATE_NORMAL || state == STATE_ERROR || state == STATE_AUTO_COMPLETE) {
            return;
        }
        post(() -> hideControlViews());
    }

    /**
     * Runs from the post in dissmissControlView. The clarity popup is closed too, so it does not
     * float over the hidden controls.
     */
    private void hideControlViews() {
        bottomContainer.setVisibility(View.INVISIBLE);
        topContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        controlLayout.setVisibility(View.INVISIBLE);
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The bottom play button is hidden as soon as preparation begins.
        bottomPlayButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any exception in gesture handling is printed and ignored. The method always returns
        // false, so the touch is never marked as consumed.
        try {
            // First pass, on finger up over the video: restart the auto-hide timer, sync the
            // bottom bar to the seek target, and toggle the controls on a plain tap.
            if (view.getId() == R.id.surface_container) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startDismissControlViewTimer();
                    // This pass runs before the gesture pass below, so on finger up the flags
                    // still describe the drag that just ended.
                    if (mChangePosition) {
                        long duration = getDuration();
                        // Percent progress. The 0 duration is replaced by 1 to avoid division by
                        // zero. Example: mSeekTimePosition 30000 of 120000 gives 25.
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    if (!mChangePosition && !mChangeVolume) {
                        onClickUiToggle();
                        // With an empty title, as set by setScreenNormal, the top bar is hidden
                        // again even if the toggle just showed it.
                        if (TextUtils.isEmpty(titleTextView.getText())) {
                            topContainer.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (view.getId() == 2131230893) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelDismissControlViewTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        break;
                }
            }

            final float xx = event.getX();
            final float yy = event.getY();
            if (view.getId() == R.id.surface_container) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The start point is recorded and every gesture flag is cleared, so the
                        // next moves can pick a new gesture.
                        mTouchingProgressBar = true;
                        mDownX = xx;
                        mDownY = yy;
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = xx - mDownX;
                        float deltaY = yy - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        if (screen == SCREEN_FULLSCREEN) {
                            if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {//防止上次的事件影响这次的触摸
                                // No gesture is chosen until the finger moves more than 80 px.
                                // Horizontal wins whenever absDeltaX reaches 80. Otherwise a start
                                // left of mScreenWidth * 0.5 adjusts brightness and the rest adjusts volume.
                                // This happens only in full screen.
                                if (absDeltaX > 80.0F || absDeltaY > 80.0F) {
                                    cancelProgressTimer();
                                    if (absDeltaX >= 80.0F) {
                                        // In the error state a horizontal drag sets no flag, so
                                        // nothing happens and later moves check again.
                                        if (state != STATE_ERROR) {
                                            mChangePosition = true;
                                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                                        }
                                    } else {
                                        if (mDownX < mScreenWidth * 0.5f) {
                                            mChangeBrightness = true;
                                            float mBrightness = JZUtils.getWindow(getContext()).getAttributes().screenBrightness;
                                            // A negative window brightness means the window
                                            // follows the system setting, so the system value (0
                                            // to 255) is read instead. Otherwise the window's 0 to
                                            // 1 value is scaled up to 255.
                                            if (mBrightness < 0) {
                                                try {
                                                    mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                } catch (Settings.SettingNotFoundException e) {
                                                    // If the setting is missing, mGestureDownBrightness
                                                    // keeps its previous value.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                mGestureDownBrightness = mBrightness * 255;
                                            }
                                        } else {
                                            mChangeVolume = true;
                                            float mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                            // The start volume is saved so later moves add a delta
                                            // to it instead of adding up step by step.
                                            mGestureDownVolume = (int) mVolume;
                                        }
                                    }
                                }
                            }
                        }
                        if (mChangePosition) {
                            long duration = getDuration();
                            int max = Math.max(mScreenHeight, mScreenWidth);
                            // Seek gesture: a drag across the full screen span moves 90 s.
                            // Example: max 1920 and deltaX 960 give mGestureDownPosition + 45000 ms. The result
                            // is clamped to 0 and duration.
                            long toPosition = (int) (mGestureDownPosition + 90.0F * deltaX * 1000.0F / max);
                            if (toPosition > duration) {
                                toPosition = duration;
                            }
                            if (toPosition < 0) {
                                toPosition = 0;
                            }
                            mSeekTimePosition = toPosition;
                            String currentTime = JZUtils.stringForTime(toPosition);
                            String totalTime = JZUtils.stringForTime(duration);
                            showProgressDialog(deltaX, currentTime, toPosition,
                                    totalTime, duration);
                        }
                        if (mChangeVolume) {
                            deltaY = -deltaY;
                            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            // deltaY was negated, so an upward drag raises the volume. A drag of
                            // mScreenHeight/3 covers the full range. Example: max 15, height 1080, up 108 px
                            // gives deltaV 4. With a start volume of 6 that shows 40 + 30 = 70 percent.
                            int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                            // Flags of 0 show no system volume UI, because the player's own dialog
                            // shows the level.
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                            //dialog中显示百分比
                            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                            showVolumeDialog(-deltaY, volumePercent);
                        }

                        if (mChangeBrightness) {
                            deltaY = -deltaY;
                            // Same scale as volume: a drag of a third of the screen height spans
                            // all 255 levels. Example: height 1080 and 108 px up give (int)(255 *
                            // 108 * 3 / 1080) = 76.
                            int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                            WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
                            // The window value is clamped between 0.01 and 1. Example: a start of
                            // 128 plus deltaV 76 gives 204 / 255 = 0.8.
                            if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                                params.screenBrightness = 1;
                            } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                                params.screenBrightness = 0.01f;
                            } else {
                                params.screenBrightness = (mGestureDownBrightness + deltaV) / 255f;
                            }
                            JZUtils.getWindow(getContext()).setAttributes(params);
                            //dialog中显示百分比
                            int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                            showBrightnessDialog(brightnessPercent);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Finger up closes all three dialogs, commits a seek only if a horizontal
                        // gesture was chosen, and restarts the progress timer that the gesture
                        // cancelled.
                        mTouchingProgressBar = false;
                        dismissProgressDialog();
                        dismissVolumeDialog();
                        dismissBrightnessDialog();
                        if (mChangePosition) {
                            // The media seek happens only on release. During the drag only the
                            // dialog and mSeekTimePosition change.
                            mediaInterface.seekTo(mSeekTimePosition);
                            long duration = getDuration();
                            int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                            progressBar.setProgress(progress);
                        }
                        startProgressTimer();
                        break;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void showWifiDialog() {
        // The prompt is shown only inside a BaseActivity. Otherwise it returns silently and
        // playback continues. Leaving calls Jzvd.backPress(). Continuing sets
        // Jzvd.WIFI_TIP_DIALOG_SHOWED and restarts only in the normal state.
        if (!(context instanceof BaseActivity)) {
            return;
        }

        AlertEditDialogFragment df = AlertEditDialogFragment.newInstance("你正在使用移动网络播放", "退出", "继续播放");
        df.setLeftClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                df.dismiss();
                Jzvd.backPress();
            }
        });
        df.setRightClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                df.dismiss();
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                // startVideo shows this prompt after super.startVideo has run, so only a player
                // still in the normal state needs starting here.
                if (YFPlayer.this.state == STATE_NORMAL)
                    startVideo();
            }
        });
        ((BaseActivity) context).showDialogFragment(df, "wifi");
    }

    /**
     * Only what == 3 (the first frame is shown) is handled, and super is not called, so any other
     * code has no effect here.
     */
    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 3:
                // Only the preparing and prepared states move to playing. A first-frame notice in
                // any other state changes nothing.
                if (state == STATE_PREPARED || state == STATE_PREPARING_PLAYING || state == STATE_PREPARING_CHANGE_URL) {
                    onStatePlaying();
                }
                break;
        }
    }

    /**
     * In full screen the player stays and shows the completed state (with its replay button)
     * instead of super.onCompletion(). The finish report is sent only for Live and Video, not
     * DailyPractice.
     */
    @Override
    public void onCompletion() {
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onCompletion();
        }
        // Runs after the state change. recordWatchTime also removes the timer, so counting stops
        // here.
        recordWatchTime(videoType);

        // Listeners of update_video_finish_status are notified whatever the video type is.
        EventBus.getDefault().post(new MessageEvent("update_video_finish_status", null));

        if (videoType == GoodsType.Live) {
            ApiClient.getInstance().reportLiveFinished(videoId, null, 1, new JsonCallback());
        } else if (videoType == GoodsType.Video) {
            ApiClient.getInstance().reportVideoFinished(videoId, 1, new JsonCallback());
        }
    }

    /**
     * The timer is removed first, so counting stops even when nothing is logged. Resetting to 0
     * stops a later call, from onCompletion() or clearFloatScreen(), from logging the same seconds
     * twice. videoId is sent as
     * liveId or subjectId depending on type. Other types are only reset.
     */
    public void recordWatchTime(GoodsType videoType) {
        handler.removeCallbacks(watchTimer);
        if (watchSeconds == 0) {
            return;
        }

        if (videoType == GoodsType.Live) {
            ApiClient.getInstance().logEventWithLevel("time_live_record", watchSeconds, "liveId", videoId);
        } else if (videoType == GoodsType.Video) {
            ApiClient.getInstance().logEventWithLevel("time_video", watchSeconds, "videoId", videoId);
        } else if (videoType == GoodsType.DailyPractice) {
            ApiClient.getInstance().logEventWithLevel("time_daily_practice", watchSeconds, "subjectId", videoId);
        }

        watchSeconds = 0;
    }

    @Override
    public void clearFloatScreen() {
        super.clearFloatScreen();

        // The floating player being cleared counts as the end of a watch, so the seconds so far
        // are logged and the timer stops.
        recordWatchTime(videoType);

        // Pairs with the acquire in launch and gotoFullscreen().
        ScreenKeepAwakeManager.getInstance().release(JZUtils.scanForActivity(context));
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();

        // The wake lock is taken on each entry to full screen, and gotoNormalScreen or
        // clearFloatScreen releases it.
        ScreenKeepAwakeManager.getInstance().acquire(JZUtils.scanForActivity(context));
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();

        ScreenKeepAwakeManager.getInstance().release(JZUtils.scanForActivity(context));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, so the inherited buttons keep their base
        // behaviour.
        super.onClick(v);

        // Any click restarts the auto-hide countdown.
        startDismissControlViewTimer();

        if (v.getId() == R.id.bottom_play_btn) {
            // With identity 4 the user is sent to login with the pending message "courseVideo",
            // and nothing plays.
            if (AppContext.getUser().identity == 4) {
                LoginActivity.sPendingMessage = "courseVideo";
                LoginActivity.start3(context);
                return;
            }

            // With no data source, an empty URL map or no current URL, a toast is shown and
            // nothing starts.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                ToastUtils.show(getResources().getString(R.string.no_url));
                return;
            }
            // The normal state repeats the mobile-data check before starting. Playing pauses,
            // paused resumes and completed restarts.
            if (state == STATE_NORMAL) {
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == STATE_PLAYING) {
                // The media call and the state change happen together, so the UI and playback
                // agree.
                mediaInterface.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            } else if (state == STATE_AUTO_COMPLETE) {
                // A completed video restarts through startVideo, which resets the watch counter
                // and logs a new play event.
                startVideo();
            }
        } else if (v.getId() == R.id.speed_text) {
            // Cycles 0, 1, 2, 3, 4 and back to 0. If setSpeed throws, speedIndex has already
            // advanced, but the label and jzDataSource.objects[0] keep the old value.
            if (speedIndex == 4) {
                speedIndex = 0;
            } else {
                ++speedIndex;
            }

            try {
                mediaInterface.setSpeed(speedForIndex(speedIndex));
                speedText.setText(speedForIndex(speedIndex) + "x");
                jzDataSource.objects[0] = speedIndex;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.iv_screenshot) {
            saveScreenshot();
        }
    }

    /**
     * Copies the current frame of textureView as a bitmap, hands it to ImageUtils.saveToGallery
     * with the application context, then shows a confirmation toast.
     */
    protected void saveScreenshot() {
        Bitmap bitmap = textureView.getBitmap();
        ImageUtils.saveToGallery(AppContext.instance, bitmap, null);
        ToastUtils.show("截图已保存至相册");
    }

    @Override
    public void updateStartImage() {
        // Only playing and error hide the bottom play button. Completed alone shows the retry
        // view.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(2131493094);
            replayTextView.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
            bottomPlayButton.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
            bottomPlayButton.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(2131493095);
            replayTextView.setVisibility(GONE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            startButton.setImageResource(2131493095);
            replayTextView.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes every touch on the member overlay, so taps do not reach the player
     * under it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Set when the membership gate pauses. onSeekComplete uses it to re-apply that pause once
     * after a seek.
     */
    private boolean pausedByMember;

    /**
     * Membership gate. It runs only when permissionType is set while playing, and only if
     * permission is not 1 and the overlay is not already visible. It pauses playback and sets pausedByMember.
     */
    @Override
    public void onProgress(int progress, long current, long duration) {
        super.onProgress(progress, current, duration);
        if (permissionType == null)
            return;

        if (state == STATE_PLAYING) {
            //非会员暂停播放并提示开通会员
            if (permission != 1 &&
                    (memberView == null || memberView.getVisibility() != VISIBLE)) {

                // Pausing here stops the ticks, so the gate does not fire again until playback
                // resumes.
                onStatePause();
                mediaInterface.pause();
                pausedByMember = true;

                // When a current player exists outside full screen and the host is
                // CourseVideoDetailActivity, the activity's member dialog is shown instead of the
                // inline overlay.
                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != SCREEN_FULLSCREEN) {
                    if (context instanceof CourseVideoDetailActivity) {
                        ((CourseVideoDetailActivity) context).showMemberDialog(context, permissionType, videoId);
                        return;
                    }
                }

                // Inflated with this as the parent but not attached, and only the layout_member
                // view is kept.
                if (memberView == null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.course_video_member, this, false);
                    memberView = view.findViewById(R.id.layout_member);
                }

                // addView throws if the view is still a child, so it is removed first. Re-adding
                // also places it on top of the other children.
                removeView(memberView);
                addView(memberView);

                memberView.setVisibility(VISIBLE);

                memberView.setOnTouchListener(YFPlayer::consumeTouch);

                TextView buttonClose = (TextView) memberView.findViewById(R.id.button_close);
                TextView buttonJoin = (TextView) memberView.findViewById(R.id.button_join);

                // Neither button resumes playback. If the user resumes later, the next tick pauses
                // again, because the overlay is no longer visible and permission is unchanged.
                buttonClose.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        memberView.setVisibility(GONE);
                        removeView(memberView);
                        ApiClient.getInstance().logEvent("event_member_window", "btn", 0, "type", permissionType.getValue());
                        AppUtils.refreshState();
                    }
                });
                buttonJoin.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        memberView.setVisibility(GONE);
                        removeView(memberView);
                        ApiClient.getInstance().logEvent("event_member_window", "btn", 1, "type", permissionType.getValue());
                        // Opens the payment screen with videoId and 4 after logging btn 1. Closing
                        // logs btn 0 instead.
                        PayDetailActivity.start(context, videoId, 4);
                        AppUtils.refreshState();
                    }
                });
            }
        }
    }

    @Override
    public void onSeekComplete() {
        // A seek can make the media engine play again, so a gate pause is applied again. The flag
        // is then cleared after any seek, so only the first seek re-pauses.
        if (pausedByMember) {
            mediaInterface.pause();
            onStatePause();
        }
        pausedByMember = false;
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        // After the base error UI, the start button is the only control left visible.
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * Bound to the looper of the thread that builds the player, and watchTimer runs there.
     */
    private Handler handler = new Handler();

    /**
     * Ticks once per second and counts only while playing. It keeps rescheduling itself until
     * recordWatchTime removes it. Example: 90 ticks with a == 4 give 90.
     */
    private Runnable watchTimer = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                ++watchSeconds;
            }

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * A non-null type turns on the permission lookup in startVideo and the gate in onProgress, so
     * set it before playback starts.
     */
    public void setPermissionType(GoodsType permissionType) {
        this.permissionType = permissionType;
    }

    public void setVideoType(GoodsType videoType) {
        this.videoType = videoType;
    }

    /**
     * launch sets this field directly instead of calling this method.
     */
    public void setVideoId(int id) {
        this.videoId = id;
    }

    /**
     * A value of 1 lets playback pass the gate. Any nonzero value also stops startVideo from
     * fetching the permission.
     */
    public void setPermission(int permission) {
        this.permission = permission;
    }
}
