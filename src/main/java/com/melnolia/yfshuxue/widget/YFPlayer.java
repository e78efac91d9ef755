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

import player.PlayData;
import player.PlayerUtils;

import screen.ScreenKeepAwakeManager;

import enums.GoodsType;

import org.greenrobot.eventbus.EventBus;

public class YFPlayer extends JzvdStd {

    /**
     * 0 means not yet fetched, and only 1 passes the member gate.
     */
    private int permission = 0;
    protected GoodsType permissionType;
    private GoodsType videoType = GoodsType.Video;
    private int videoId = 0;
    private View memberView;
    private int watchSeconds = 0;

    private ImageView screenshotButton;
    private View bottomPlayButton;//下方中间的播放按钮
    private TextView speedText;

    protected LinearLayout controlLayout;
    private View retryView;

    private int speedIndex = 1;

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
     * Fills the activity's whole decor view with a new player and keeps the screen awake. e() and
     * l() release the wake lock. Construction exceptions are printed, not rethrown.
     */
    public static void launch(Context context, CourseVideo video, GoodsType permissionType, Integer imageResId) {
        PlayData playData = new PlayData(video.videoUrl, video.title);

        PlayerUtils.hideStatusBar(context);
        PlayerUtils.setRequestedOrientation(context, Jzvd.N);
        PlayerUtils.hideSystemUI(context);

        ViewGroup decorView = (ViewGroup) PlayerUtils.scanForActivity(context).getWindow().getDecorView();

        ScreenKeepAwakeManager.getInstance().acquire(PlayerUtils.scanForActivity(context));

        try {
            final YFPlayer jzvdPlayer = new YFPlayer(context);
            jzvdPlayer.setPermissionType(permissionType);
            jzvdPlayer.videoId = video.courseVideoId;
            jzvdPlayer.videoType = GoodsType.Video;
            decorView.addView(jzvdPlayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A null imageResId keeps the layout's default image.
            if (imageResId != null)
                jzvdPlayer.a0.setImageResource(imageResId.intValue());
            jzvdPlayer.I(playData, 1, YFMediaIjkPlayer.class);
            jzvdPlayer.P();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_yf;
    }

    @Override
    public void m(Context context) {
        super.m(context);
        controlLayout = (LinearLayout) findViewById(R.id.control_view1);

        retryView = findViewById(R.id.retry_btn);
        retryView.setOnClickListener(this::onStartClick);

        bottomPlayButton = findViewById(R.id.bottom_play_btn);

        bottomPlayButton.setOnClickListener(this);

        speedText = (TextView) findViewById(R.id.speed_text);

        screenshotButton = findViewById(R.id.iv_screenshot);

        speedText.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
    }

    @Override
    public void D() {
        super.D();

        a0.setScaleType(ImageView.ScaleType.FIT_CENTER);

        n.setImageResource(R.drawable.ic_baseline_fullscreen_24);
        n.setVisibility(View.GONE);
        T.setVisibility(View.VISIBLE);
        b0.setVisibility(View.INVISIBLE);
        c0.setVisibility(View.GONE);
        screenshotButton.setVisibility(View.VISIBLE);

        // The selector is hidden when the map holds one URL. Otherwise it shows the current key.
        if (c.urlsMap.size() == 1) {
            g0.setVisibility(View.GONE);
        } else {
            g0.setText(c.getCurrentKey().toString());
            g0.setVisibility(View.VISIBLE);
        }

        speedText.setVisibility(View.VISIBLE);

        W(DisplayUtils.dpToPx(30));

        r.setPadding(0, 0, 0, 0);
        r.setVisibility(View.VISIBLE);

        p.setPadding(0, 0, DisplayUtils.dpToPx(20), 0);
        s.setPadding(0, 0, 0, 0);

        W.setText(c.title);

        // c.objects[0] carries the speed index across calls to D(). On the first call it is
        // created as 0, meaning 1.0x, which overrides the field default of 1. It must hold an
        // Integer, or the (int) cast throws.
        if (c.objects == null) {
            c.objects = new Object[] { 0 };
            speedIndex = 0;
        } else {
            speedIndex = (int) c.objects[0];
        }

        if (speedIndex == 0) {
            speedText.setText("1.0x");
        } else {
            speedText.setText(speedForIndex(speedIndex) + "X");
        }
    }

    /**
     * Index to speed: 0 gives 1.0, 1 gives 1.25, 2 gives 1.5, 3 gives 2.0 and 4 gives 0.8. Any
     * other index gives 0.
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
    public void E() {
        super.E();

        a0.setScaleType(ImageView.ScaleType.FIT_XY);

        n.setImageResource(2131493088);
        n.setVisibility(View.VISIBLE);
        T.setVisibility(View.GONE);
        b0.setVisibility(View.INVISIBLE);
        W(DisplayUtils.dpToPx(30));

        r.setPadding(DisplayUtils.dpToPx(22), 0, 0, 0);
        r.setVisibility(View.GONE);

        p.setPadding(0, 0, 0, 0);
        c0.setVisibility(View.GONE);
        W.setText("");

        g0.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);

        screenshotButton.setVisibility(View.GONE);
    }

    @Override
    public void a0() {
        super.a0();
        controlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void b0() {
        super.b0();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void c0() {
        super.c0();
        controlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void d0() {
        super.d0();
        controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void n0(int topContainer, int bottomContainer, int startButton, int loadingProgress, int thumbImage,
                   int bottomProgress, int retryLayout) {
        super.n0(topContainer, bottomContainer, startButton, loadingProgress, thumbImage, bottomProgress, retryLayout);
        U.setVisibility(View.INVISIBLE);
    }

    @Override
    public void Z() {
        // Only b of 0 and 1 update visibility. Other values leave it as it is.
        if (b == 0) {
            n0(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
            r0();
        } else if (b == 1) {
            n0(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
            r0();
        }
    }

    private void onStartClick(View view) {
        P();
    }

    /**
     * A failure in super.P() is printed and swallowed, so the network prompt, event log and watch
     * timer still run.
     */
    @Override
    public void P() {
        try {
            super.P();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // URLs starting with "file" or "/" count as local and skip the mobile-data prompt. Jzvd.Q
        // is static, so one acceptance covers every player.
        if (!c.getCurrentUrl().toString().startsWith("file") && !c.getCurrentUrl().toString().startsWith("/") &&
                !PlayerUtils.isWifiConnected(getContext()) && !Jzvd.Q) {
            N();
        }
        ApiClient.getInstance().logEvent("event_video_play", "videoType", videoType, "videoId", videoId);
        // Permission is fetched only while it is still 0 and a permissionType is set.
        if (permissionType != null && permission == 0) {
            permission = AppContext.getMemberPermission();
        }
        watchSeconds = 0;
        // Every call posts the timer. recordWatchTime's removeCallbacks cancels all pending posts
        // of it.
        handler.post(watchTimer);
    }

    @Override
    public void g0() {
        // Returns early for a of 0, 7 or 6. The hide is posted to run after the current message.
        if (a == 0 || a == 7 || a == 6) {
            return;
        }
        post(() -> hideControlViews());
    }

    private void hideControlViews() {
        s.setVisibility(View.INVISIBLE);
        r.setVisibility(View.INVISIBLE);
        l.setVisibility(View.INVISIBLE);
        controlLayout.setVisibility(View.INVISIBLE);
        if (h0 != null) {
            h0.dismiss();
        }
        U.setVisibility(View.INVISIBLE);
    }

    @Override
    public void y() {
        super.y();
        bottomPlayButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            if (view.getId() == R.id.surface_container) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    q0();
                    if (D) {
                        long duration = getDuration();
                        // Percent progress. The 0 duration is replaced by 1 to avoid division by
                        // zero. Example: I 30000 of 120000 gives 25.
                        int progress = (int) (I * 100 / (duration == 0 ? 1 : duration));
                        U.setProgress(progress);
                    }
                    if (!D && !C) {
                        m0();
                        if (TextUtils.isEmpty(W.getText())) {
                            r.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (view.getId() == 2131230893) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        V();
                        break;
                    case MotionEvent.ACTION_UP:
                        q0();
                        break;
                }
            }

            final float xx = event.getX();
            final float yy = event.getY();
            if (view.getId() == R.id.surface_container) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        z = true;
                        A = xx;
                        B = yy;
                        C = false;
                        D = false;
                        E = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = xx - A;
                        float deltaY = yy - B;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        if (b == 1) {
                            if (!D && !C && !E) {//防止上次的事件影响这次的触摸
                                // No gesture is chosen until the finger moves more than 80 px.
                                // Horizontal wins whenever absDeltaX reaches 80. Otherwise a start
                                // left of v * 0.5 adjusts brightness and the rest adjusts volume.
                                // This happens only when b == 1.
                                if (absDeltaX > 80.0F || absDeltaY > 80.0F) {
                                    c();
                                    if (absDeltaX >= 80.0F) {
                                        if (a != 7) {
                                            D = true;
                                            F = getCurrentPositionWhenPlaying();
                                        }
                                    } else {
                                        if (A < v * 0.5f) {
                                            E = true;
                                            float mBrightness = PlayerUtils.getWindow(getContext()).getAttributes().screenBrightness;
                                            // A negative window brightness means no override, so
                                            // the current value is read from system settings on a
                                            // 0 to 255 scale instead.
                                            if (mBrightness < 0) {
                                                try {
                                                    H = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                } catch (Settings.SettingNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                H = mBrightness * 255;
                                            }
                                        } else {
                                            C = true;
                                            float mVolume = x.getStreamVolume(AudioManager.STREAM_MUSIC);
                                            G = (int) mVolume;
                                        }
                                    }
                                }
                            }
                        }
                        if (D) {
                            long duration = getDuration();
                            int max = Math.max(w, v);
                            // Seek gesture: a drag across the full max(w, v) span moves 90 s.
                            // Example: max 1920 and deltaX 960 give F + 45000 ms. Only the upper
                            // end is clamped, to duration.
                            long toPosition = (int) (F + 90.0F * deltaX * 1000.0F / max);
                            if (toPosition > duration) {
                                toPosition = duration;
                            }
                            I = toPosition;
                            String currentTime = PlayerUtils.stringForTime(toPosition);
                            String totalTime = PlayerUtils.stringForTime(duration);
                            L(deltaX, currentTime, toPosition,
                                    totalTime, duration);
                        }
                        if (C) {
                            deltaY = -deltaY;
                            int max = x.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            // deltaY was negated, so an upward drag raises the volume. A drag of
                            // w/3 covers the full range. Example: max 15, w 1080, up 108 px gives
                            // deltaV 4. With G 6 that shows 40 + 30 = 70 percent.
                            int deltaV = (int) (max * deltaY * 3 / w);
                            x.setStreamVolume(AudioManager.STREAM_MUSIC, G + deltaV, 0);
                            //dialog中显示百分比
                            int volumePercent = (int) (G * 100 / max + deltaY * 3 * 100 / w);
                            M(-deltaY, volumePercent);
                        }

                        if (E) {
                            deltaY = -deltaY;
                            int deltaV = (int) (255 * deltaY * 3 / w);
                            WindowManager.LayoutParams params = PlayerUtils.getWindow(getContext()).getAttributes();
                            // The result is kept within 0.01 to 1, so the window brightness is
                            // never set to zero.
                            if (((H + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                                params.screenBrightness = 1;
                            } else if (((H + deltaV) / 255) <= 0) {
                                params.screenBrightness = 0.01f;
                            } else {
                                params.screenBrightness = (H + deltaV) / 255f;
                            }
                            PlayerUtils.getWindow(getContext()).setAttributes(params);
                            //dialog中显示百分比
                            int brightnessPercent = (int) (H * 100 / 255 + deltaY * 3 * 100 / w);
                            K(brightnessPercent);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        z = false;
                        h();
                        i();
                        g();
                        if (D) {
                            g.seekTo(I);
                            long duration = getDuration();
                            int progress = (int) (I * 100 / (duration == 0 ? 1 : duration));
                            m.setProgress(progress);
                        }
                        O();
                        break;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it. Any
        // exception above is printed and swallowed.
        return false;
    }

    @Override
    public void N() {
        // The prompt is shown only inside a BaseActivity. Otherwise it returns silently and
        // playback continues. Leaving calls Jzvd.b(). Continuing sets Jzvd.Q and restarts only
        // when a == 0.
        if (!(context instanceof BaseActivity)) {
            return;
        }

        AlertEditDialogFragment df = AlertEditDialogFragment.newInstance("你正在使用移动网络播放", "退出", "继续播放");
        df.setLeftClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                df.dismiss();
                Jzvd.b();
            }
        });
        df.setRightClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                df.dismiss();
                Jzvd.Q = true;
                if (YFPlayer.this.a == 0)
                    P();
            }
        });
        ((BaseActivity) context).showDialogFragment(df, "wifi");
    }

    /**
     * Only what == 3 is handled, and super is not called, so any other code has no effect here.
     */
    @Override
    public void p(int what, int extra) {
        switch (what) {
            case 3:
                if (a == 3 || a == 2) {
                    x();
                }
                break;
        }
    }

    /**
     * b == 1 takes t() instead of super.n(). The finish report is sent only for Live and Video,
     * not DailyPractice.
     */
    @Override
    public void n() {
        if (b == 1) {
            t();
        } else {
            super.n();
        }
        recordWatchTime(videoType);

        EventBus.getDefault().k(new MessageEvent("update_video_finish_status", null));

        if (videoType == GoodsType.Live) {
            ApiClient.getInstance().reportLiveFinished(videoId, null, 1, new JsonCallback());
        } else if (videoType == GoodsType.Video) {
            ApiClient.getInstance().reportVideoFinished(videoId, 1, new JsonCallback());
        }
    }

    /**
     * The timer is removed first, so counting stops even when nothing is logged. Resetting to 0
     * stops a later call, from n() or e(), from logging the same seconds twice. videoId is sent as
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
    public void e() {
        super.e();

        recordWatchTime(videoType);

        // Pairs with the acquire in launch and k().
        ScreenKeepAwakeManager.getInstance().release(PlayerUtils.scanForActivity(context));
    }

    @Override
    public void k() {
        super.k();

        ScreenKeepAwakeManager.getInstance().acquire(PlayerUtils.scanForActivity(context));
    }

    @Override
    public void l() {
        super.l();

        ScreenKeepAwakeManager.getInstance().release(PlayerUtils.scanForActivity(context));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        q0();

        if (v.getId() == R.id.bottom_play_btn) {
            // A user with identity 4 is sent to login instead of playing.
            if (AppContext.getUser().identity == 4) {
                LoginActivity.sPendingMessage = "courseVideo";
                LoginActivity.start3(context);
                return;
            }

            if (c == null || c.urlsMap.isEmpty() || c.getCurrentUrl() == null) {
                ToastUtils.show(getResources().getString(R.string.no_url));
                return;
            }
            // a == 0 repeats the mobile-data check before starting. 4 pauses, 5 resumes and 6
            // restarts.
            if (a == 0) {
                if (!c.getCurrentUrl().toString().startsWith("file") && !c.getCurrentUrl().toString().startsWith("/") &&
                        !PlayerUtils.isWifiConnected(getContext()) && !Jzvd.Q) {
                    N();
                    return;
                }
                P();
            } else if (a == 4) {
                g.pause();
                w();
            } else if (a == 5) {
                g.start();
                x();
            } else if (a == 6) {
                P();
            }
        } else if (v.getId() == R.id.speed_text) {
            // Cycles 0, 1, 2, 3, 4 and back to 0. If setSpeed throws, speedIndex has already
            // advanced, but the label and c.objects[0] keep the old value.
            if (speedIndex == 4) {
                speedIndex = 0;
            } else {
                ++speedIndex;
            }

            try {
                g.setSpeed(speedForIndex(speedIndex));
                speedText.setText(speedForIndex(speedIndex) + "x");
                c.objects[0] = speedIndex;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.iv_screenshot) {
            saveScreenshot();
        }
    }

    protected void saveScreenshot() {
        Bitmap bitmap = t.getBitmap();
        ImageUtils.saveToGallery(AppContext.instance, bitmap, null);
        ToastUtils.show("截图已保存至相册");
    }

    @Override
    public void r0() {
        // Only a == 4 and a == 7 hide the bottom play button. a == 6 alone shows the retry view.
        if (a == 4) {
            l.setVisibility(VISIBLE);
            l.setImageResource(2131493094);
            f0.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
            bottomPlayButton.setVisibility(View.GONE);
        } else if (a == 7) {
            l.setVisibility(INVISIBLE);
            f0.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
            bottomPlayButton.setVisibility(View.GONE);
        } else if (a == 6) {
            l.setVisibility(VISIBLE);
            l.setImageResource(2131493095);
            f0.setVisibility(GONE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            l.setImageResource(2131493095);
            f0.setVisibility(GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private boolean pausedByMember;

    /**
     * Membership gate. It runs only when permissionType is set and a == 4, and only if permission
     * is not 1 and the overlay is not already visible. It pauses playback and sets pausedByMember.
     */
    @Override
    public void r(int progress, long current, long duration) {
        super.r(progress, current, duration);
        if (permissionType == null)
            return;

        if (a == 4) {
            //非会员暂停播放并提示开通会员
            if (permission != 1 &&
                    (memberView == null || memberView.getVisibility() != VISIBLE)) {

                w();
                g.pause();
                pausedByMember = true;

                // When Jzvd.K exists with b != 1 and the host is CourseVideoDetailActivity, the
                // activity's member dialog is shown instead of the inline overlay.
                if (Jzvd.K != null && Jzvd.K.b != 1) {
                    if (context instanceof CourseVideoDetailActivity) {
                        ((CourseVideoDetailActivity) context).showMemberDialog(context, permissionType, videoId);
                        return;
                    }
                }

                if (memberView == null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.course_video_member, this, false);
                    memberView = view.findViewById(R.id.layout_member);
                }

                // The overlay is inflated once and reused. Removing it before adding keeps a
                // single copy on top, because addView throws IllegalStateException for a child
                // that still has a parent.
                removeView(memberView);
                addView(memberView);

                memberView.setVisibility(VISIBLE);

                // Returning true swallows every touch on the overlay, so the player underneath
                // gets none while it is shown.
                memberView.setOnTouchListener(YFPlayer::consumeTouch);

                TextView buttonClose = (TextView) memberView.findViewById(R.id.button_close);
                TextView buttonJoin = (TextView) memberView.findViewById(R.id.button_join);

                buttonClose.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        memberView.setVisibility(GONE);
                        removeView(memberView);
                        // Close logs btn 0. Join logs btn 1, then opens the pay page for videoId
                        // with 4.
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
                        PayDetailActivity.start(context, videoId, 4);
                        AppUtils.refreshState();
                    }
                });
            }
        }
    }

    /**
     * Re-pauses once if the member gate paused playback, then clears the flag. It does not call
     * super.
     */
    @Override
    public void s() {
        if (pausedByMember) {
            g.pause();
            w();
        }
        pausedByMember = false;
    }

    @Override
    public void v() {
        super.v();
        n0(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * Ticks once per second and counts only while a == 4. It keeps rescheduling itself until
     * recordWatchTime removes it. Example: 90 ticks with a == 4 give 90.
     */
    private Runnable watchTimer = new Runnable() {
        @Override
        public void run() {
            if (a == 4) {
                ++watchSeconds;
            }

            handler.postDelayed(this, 1000);
        }
    };

    public void setPermissionType(GoodsType permissionType) {
        this.permissionType = permissionType;
    }

    public void setVideoType(GoodsType videoType) {
        this.videoType = videoType;
    }

    public void setVideoId(int id) {
        this.videoId = id;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
