/*
 * Full-screen player for a recorded live session, built on YFPlayer. It adds a side chat panel
 * that replays messages in step with the video, an advisor card with a copy-id button, a consult
 * panel that slides in and out, and a periodic heartbeat log. The static launch attaches a new
 * player to the activity's decor view, sets live, fetches every chat record, then calls setUp and
 * startVideo; setUp queues the first heartbeat on RecordHandler. Each onProgress rebuilds the
 * visible chat list from allChatRecords up to the session time plus the playback position. The
 * seeking flag, set when a seek-bar drag ends and cleared in onSeekComplete, pauses that sync.
 */
package com.melnolia.yfshuxue.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.core.AppPaths;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.ChatMessageAdapter;
import com.melnolia.yfshuxue.bean.Advisor;
import com.melnolia.yfshuxue.bean.ChatRecord;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.LiveAuditionActivity;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ImagePathUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import android.animation.AnimatorListenerAdapter;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

import screen.ScreenKeepAwakeManager;

import enums.GoodsType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlaybackPlayer extends YFPlayer {

    private View wechatTipView; // 微信提示

    TextView wechatIdText; // 微信账号

    YFDraweeView advisorAvatar; // 顾问头像

    TextView advisorNameText; // 顾问姓名

    private YFRecyclerView chatRecyclerView; // 右侧聊天滚动列表

    private ImageView toggleButton;

    private View chatPanelView; // 聊天记录布局
    private View chatSlideView; // 侧滑部分布局
    private View chatPanelContainer; // 滑动部分以外剩余的空间
    private View chatPanelParent; // 聊天记录、滑动部分布局的父控件

    private View consultPanel; // 咨询面板

    private View themeToggleView; // 主题按钮
    private ImageView themeIcon;
    private TextView themeText;

    private View consultCard; // 底部浮出的本地咨询布局
    private View consultCardContent; // 卡片内容

    private String wechatId; // 老师的微信号

    /**
     * The same list instance is handed to chatAdapter in bindAdvisor, so onProgress clears and
     * refills it in place and then notifies the adapter; assigning a new list would leave the
     * adapter on the old one.
     */
    private List<ChatRecord> visibleChatRecords; // 可见聊天记录

    /**
     * Null until the getAllMsgs response arrives, and onProgress skips chat sync while it is null.
     * onProgress stops at the first record that is not earlier than the cutoff, so it relies on
     * the list being in time order.
     */
    private List<ChatRecord> allChatRecords = null; // 全部聊天记录

    private ChatMessageAdapter chatAdapter; // 聊天记录适配器

    /**
     * Whole seconds of playback, updated by onProgress and copied into RecordHandler when a
     * screenshot is saved.
     */
    private int recordSeconds; // 视频播放时间点

    /**
     * Created in setUp, and only when live is already set.
     */
    private RecordHandler recordHandler; // 录屏用的Handler

    private Live live; // 直播对象

    private boolean seeking = false; // 是否在拖动进度条中

    /**
     * Flipped by toggleTheme; false means the light background, icon and text color are shown.
     */
    private boolean themeDark = false; // 当前是否深色主题

    public LivePlaybackPlayer(Context context) {
        super(context);
    }

    public LivePlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_playback_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ((TextView)findViewById(R.id.btn_copy_wechat_id)).setOnClickListener(this);
        wechatTipView = findViewById(R.id.wechat_id_tip_layout);
        wechatTipView.setOnClickListener(this);
        wechatIdText = findViewById(R.id.wechat_id_text);

        advisorAvatar = findViewById(R.id.avatar_drawee_view);
        advisorNameText = findViewById(R.id.advisor_name_text);

        chatRecyclerView = findViewById(R.id.chat_records_list);
        toggleButton = findViewById(R.id.chat_toggle_button);
        toggleButton.setOnClickListener(this);

        chatPanelView = findViewById(R.id.chat_panel_layout);
        chatSlideView = findViewById(R.id.chat_slide_view);
        chatPanelContainer = findViewById(R.id.chat_panel_container);
        chatPanelParent = findViewById(R.id.chat_panel_parent);

        consultPanel = findViewById(R.id.layout_consult);

        themeIcon = findViewById(R.id.theme_icon);
        themeText = findViewById(R.id.theme_text);

        consultCard = findViewById(R.id.layout_consult_card);
        consultCardContent = findViewById(R.id.layout_consult_card_content);

        findViewById(R.id.tv_start_consult).setOnClickListener(this);
        findViewById(R.id.tv_cancel_consult).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);

        themeToggleView = findViewById(R.id.layout_theme_btn);

        // Turning off change animations stops rows from flashing when the adapter is notified. The
        // cast expects the list's default animator to be a SimpleItemAnimator.
        if (chatRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) chatRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        chatRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));

        // Created before getAdvisorAndSetData runs, because bindAdvisor hands this list to the
        // adapter and may run right away when an advisor is cached.
        visibleChatRecords = new ArrayList<>();

        getAdvisorAndSetData();
    }

    /**
     * 顾问绑定到控件
     *
     * @param advisor 顾问
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void bindAdvisor(Advisor advisor) {
        // If the views or the advisor are null, chatAdapter stays null, and onProgress then
        // rebuilds the list without notifying anything.
        if (wechatIdText != null && advisor != null) {
            wechatId = advisor.wechatId;
            wechatIdText.setText("微信号：" + advisor.wechatId);
            ToastUtils.loadImage(advisor.avatar, advisorAvatar, R.drawable.default_avatar);
            advisorNameText.setText(advisor.nickname);
            chatAdapter = new ChatMessageAdapter(getContext(), visibleChatRecords, advisor.nickname); // 老师名传入
            chatRecyclerView.setAdapter(chatAdapter);
            chatRecyclerView
                    .setOnTouchListener(
                            new View.OnTouchListener() {

                                // Y of the last ACTION_DOWN on the chat list, used to tell a tap
                                // from a scroll.
                                float downY;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    float y = event.getY();
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downY = y;
                                            LivePlaybackPlayer.this.onTouch(v, event);
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            // An up within 30 px of the down is forwarded as a
                                            // tap, so the player toggles its controls. For
                                            // example, a down at 100 and an up at 125 is
                                            // forwarded, but an up at 140 is not, and the list
                                            // simply scrolls.
                                            if (Math.abs(y - downY) <= 30) {
                                                LivePlaybackPlayer.this.onTouch(v, event);
                                            }
                                            break;
                                        default:
                                            LivePlaybackPlayer.this.onTouch(v, event);
                                            break;
                                    }
                                    // Returning false lets the RecyclerView still receive every
                                    // event and scroll.
                                    return false;
                                }
                            });
        }
    }

    private void getAdvisorAndSetData() {
        Advisor advisor = AppContext.getAdvisor();
        if (advisor == null) {
            // No cached advisor: the advisor is requested by the user's grade, its JSON is stored
            // in shared prefs under user_bind_advisor, and the parsed advisor is then bound.
            ApiClient.getInstance()
                    .getSeriesCourses(
                            AppContext.getUser().grade,
                            new JsonCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    JSONObject advisorJson = response.optJSONObject("advisor");
                                    // A response without an advisor object leaves the card and
                                    // chat adapter unbound.
                                    if (advisorJson == null) {
                                        return;
                                    }
                                    SharedPrefsUtils.putString2("user_bind_advisor", advisorJson.toString());
                                    Advisor advisor = Advisor.parseObjectFromJSON(advisorJson);
                                    // Binding is posted to AppContext's handler so the views are
                                    // updated on that handler's thread rather than on the
                                    // callback's thread.
                                    AppContext.getHandler().post(() -> showAdvisor(advisor));
                                }

                                private void showAdvisor(Advisor advisor) {
                                    bindAdvisor(advisor);
                                }
                            });
        } else {
            bindAdvisor(advisor);
        }
    }

    private void getAllMsgs() {
        ApiClient.getInstance()
                .getCheckinDetail(
                        live.liveId,
                        new JsonCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                JSONArray array = response.optJSONArray("list");
                                // The list is replaced in one assignment, and the next onProgress
                                // call starts replaying from it.
                                allChatRecords = ChatRecord.parseListFromJSON(array);
                            }
                        });
    }

    /**
     * 默认的播放进度条拖动事件 拖动结束
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Once set, this stays true until onSeekComplete clears it, and chat syncing in onProgress
        // stays off meanwhile.
        seeking = true;
        super.onStopTrackingTouch(seekBar);
    }

    /**
     * 切换聊天面板的展开与收起
     */
    void toggleChatPanel() {
        // Translation 0 is one state and half the parent's measured width is the other; each call
        // flips between them. For example, a 1920 px parent moves both views 960 px right and
        // shows chatPanelContainer, while the other branch moves them back and hides it.
        if (chatSlideView.getTranslationX() == 0) {
            toggleButton.setImageResource(R.drawable.btn_toggle_chat_list_up);
            chatSlideView.setTranslationX((float)chatPanelParent.getMeasuredWidth() / 2);
            chatPanelView.setTranslationX((float)chatPanelParent.getMeasuredWidth() / 2);
            chatPanelContainer.setVisibility(VISIBLE);
        } else {
            toggleButton.setImageResource(R.drawable.btn_toggle_chat_list_down);
            chatSlideView.setTranslationX(0);
            chatPanelView.setTranslationX(0);
            chatPanelContainer.setVisibility(GONE);
        }
    }

    @Override
    public void clearFloatScreen() {
        // Inside LiveAuditionActivity, clearing the player also finishes that activity.
        if (getContext() instanceof LiveAuditionActivity) {
            super.clearFloatScreen();
            ((LiveAuditionActivity)getContext()).finish();
        } else super.clearFloatScreen();
    }

    @Override
    protected void clickBack() {
        // In LiveAuditionActivity this takes the same path as clearFloatScreen rather than the
        // base clickBack.
        if (getContext() instanceof LiveAuditionActivity) {
            super.clearFloatScreen();
            ((LiveAuditionActivity)getContext()).finish();
        } else super.clickBack();
    }

    @Override
    public void onClickUiToggle() {
        // The clock, battery and clarity label are refreshed only when the bottom bar is hidden,
        // that is, when it is about to be shown.
        if (bottomContainer.getVisibility() != VISIBLE) {
            setSystemTimeAndBattery();
            clarity.setText(jzDataSource.getCurrentKey().toString());
        }
        if (state == STATE_PREPARING) {
            changeUiToPreparing();
            if (bottomContainer.getVisibility() != VISIBLE) {
                setSystemTimeAndBattery();
            }
        } else if (state == STATE_PLAYING) {
            // While playing or paused an open consult panel is closed first, and the controls are
            // left as they are for this tap.
            if (consultPanel.getVisibility() == VISIBLE) {
                slideOut(consultPanel, null);
            } else if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (state == STATE_PAUSE) {
            if (consultPanel.getVisibility() == VISIBLE) {
                slideOut(consultPanel, null);
            } else if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    // 保存截图
    @Override
    protected void saveScreenshot() {
        Bitmap bitmap = textureView.getBitmap();
        // Sessions with a chat room are cropped with ImageUtils.cropByRatio at 1.333 before
        // saving.
        if (live != null && live.needChatRoom) {
            bitmap = ImageUtils.cropByRatio(bitmap, 1.333f);
        }
        // The current second is stored on the handler before saving; RecordHandler's message 11
        // branch sends it as recordPoint with the reminder.
        if (recordHandler != null) {
            recordHandler.setRecordPoint(recordSeconds);
        }
        ImageUtils.saveBitmap(AppContext.instance, bitmap, recordHandler);
        ToastUtils.showToast("内容已标记");
        ApiClient.getInstance().logEvent("event_live_record_mark", "liveId", live.liveId);
    }

    /**
     * 设置播放
     *
     * @param data 播放数据源
     */
    @Override
    public void setUp(JZDataSource data, int screen, Class mediaInterfaceClass) {
        super.setUp(data, screen, mediaInterfaceClass);
        // Runs only when launch has set live first. It creates the heartbeat handler and queues
        // message 100, carrying the liveId, after 5 * 60 * 1000 = 300000 ms.
        if (this.live != null) {
            this.recordHandler = new RecordHandler(LivePlaybackPlayer.this);
            try {
                new StringBuilder().append("---> record time point send message = ").append(this.live.liveId);
                Message message = Message.obtain();
                message.what = 100;
                message.obj = this.live.liveId;
                this.recordHandler.sendMessageDelayed(message, 5 * 60 * 1000);

                ApiClient.getInstance()
                        .getPaperById(
                                this.live.liveId,
                                new JsonCallback() {

                                    @Override
                                    public void onFailure(Throwable error, String content) {
                                    }
                                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据百分比将透明值映射到颜色
     *
     * @param p 百分比
     */
    public int percentToColor(int p) {
        // Clamps p to 10..80 and scales by p / 80. Worked example: p = 30 gives scale 0.375, alpha
        // 67, red 128, green 116, blue 37. p = 80 gives alpha 180 with rgb 10, 10, 0.
        if (p < 10) {
            p = 10;
        } else if (p > 80) {
            p = 80;
        }
        float scale = (float)p / 80;
        return Color.argb((int)(180 * scale), (int)(200 - 190 * scale), (int)(180 - 170 * scale), (int)(60 - 60 * scale));
    }

    @Override
    public void onProgress(int cur, long curPosition, long duration) {
        // Truncated to whole seconds, so 65999 ms gives 65.
        recordSeconds = (int)(curPosition / 1000);
        chatRecyclerView.setVisibility(VISIBLE);
        // Every return path still calls the base onProgress, so the progress UI keeps moving while
        // chat sync is paused.
        if (seeking || allChatRecords == null) {
            super.onProgress(cur, curPosition, duration);
            return;
        }
        if (live.calculateTime == null) { // 没有计算时间时以开始时间为准
            live.calculateTime = live.startTime;
        }
        // The cutoff is calculateTime plus the playback position. For example, a 10:00:00 start at
        // position 90000 ms gives 10:01:30, and only records strictly earlier than that are shown.
        Calendar current = Calendar.getInstance();
        current.setTime(live.calculateTime);
        current.add(Calendar.MILLISECOND, (int)curPosition);
        int oldSize = visibleChatRecords.size();
        // The list is rebuilt from scratch on each tick, so it grows during forward playback and
        // shrinks after a backward seek.
        visibleChatRecords.clear();
        for (ChatRecord chatRecord : allChatRecords) {
            if (chatRecord.time.getTime() < current.getTimeInMillis()) {
                visibleChatRecords.add(chatRecord);
            } else {
                break;
            }
        }
        if (chatAdapter == null) {
            super.onProgress(cur, curPosition, duration);
            return;
        }
        // Only the size difference goes to the adapter. For example, 5 to 8 records inserts 3 at
        // 5, and 8 to 5 removes 3 at 5.
        if (visibleChatRecords.size() > oldSize) {
            chatAdapter.notifyItemRangeInserted(oldSize, visibleChatRecords.size() - oldSize);
        } else if (visibleChatRecords.size() < oldSize) {
            chatAdapter.notifyItemRangeRemoved(visibleChatRecords.size(), oldSize - visibleChatRecords.size());
        }
        // The list scrolls to the newest row only when the count changed, so an unchanged count
        // leaves the user's scroll position alone.
        if (chatAdapter.getItemCount() > 0 && visibleChatRecords.size() != oldSize) {
            this.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        super.onProgress(cur, curPosition, duration);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For events forwarded from the chat list, an up either moves the bottom progress bar to
        // the seek target or toggles the controls. The base onTouch then runs as well.
        if (v.getId() == R.id.chat_records_list) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    if (mChangePosition) {
                        long duration = getDuration();
                        // Percent of the duration, with 1 used when the duration is zero. For
                        // example, a seek target of 30000 in a 120000 ms video gives 25.
                        int progress = (int)(mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    if (!mChangePosition && !mChangeVolume) {
                        onClickUiToggle();
                    }
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onSeekComplete() {
        // Clearing the flag here lets onProgress resume chat sync on its next tick.
        seeking = false;
        super.onSeekComplete();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every view; the branches below handle only this
        // player's own views.
        super.onClick(v);
        if (v.getId() == R.id.btn_copy_wechat_id) {
            // Without a bound advisor, a fixed fallback id is copied instead.
            if (wechatId == null) {
                SystemUtils.copyToClipboard("example_wechat");
            } else {
                SystemUtils.copyToClipboard(wechatId);
            }
            ToastUtils.showToast("复制老师微信号成功");

            wechatTipView.setVisibility(GONE);

            ApiClient.getInstance().logEvent("event_join_wechat_in_live_consult");

            // The app is opened through its explicit launcher component. If that activity cannot
            // be found, startActivity throws and the catch shows a toast.
            final ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            try {
                Intent intent = new Intent();
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                getContext().startActivity(intent);
            } catch (Throwable e) {
                ToastUtils.showToast("未找到微信");
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.wechat_id_tip_layout) {
            wechatTipView.setVisibility(GONE);
        } else if (v.getId() == R.id.chat_toggle_button) {
            toggleChatPanel();
        } else if (v.getId() == R.id.tv_start_consult) {

            // All three control bars are hidden while the consult panel slides in.
            topContainer.setVisibility(GONE);
            controlLayout.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);

            slideIn(consultPanel);
        } else if (v.getId() == R.id.tv_call) {
            // This button switches the theme, and toggleTheme also slides the consult panel out.
            toggleTheme();
        } else if (v.getId() == R.id.tv_cancel_consult) {

            // After the panel slides out, the tip is shown again. The consult card then fades in
            // while its content slides in from its own measured width, both over 250 ms.
            slideOut(
                    consultPanel,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            consultPanel.setVisibility(INVISIBLE);

                            wechatTipView.setVisibility(VISIBLE);
                            ObjectAnimator objectAnimator1 = AnimatorWrapper.createFloatAnimator(consultCard, "alpha", 250, 0.0f, 1.0f);
                            ObjectAnimator objectAnimator2 =
                                    AnimatorWrapper.createFloatAnimator(
                                            consultCardContent, "translationX", 250, consultCardContent.getMeasuredWidth(), 0);

                            AnimatorSet set = new AnimatorSet();
                            set.setDuration(250);
                            set.playTogether(objectAnimator1, objectAnimator2);
                            set.start();
                        }
                    });
        }
    }

    /**
     * 主题切换
     */
    private void toggleTheme() {
        // Does nothing when the layout has no theme button.
        if (themeToggleView == null) {
            return;
        }
        slideOut(consultPanel, null);
        if (themeDark) {
            themeDark = false;
            themeToggleView.setBackgroundColor(getResources().getColor(R.color.background));
            themeIcon.setImageResource(R.drawable.ic_theme_light);
            themeText.setTextColor(getResources().getColor(R.color.black));
        } else {
            themeDark = true;
            // The dark background is percentToColor(30), the translucent color worked through at
            // percentToColor.
            themeToggleView.setBackgroundColor(percentToColor(30));
            themeIcon.setImageResource(R.drawable.ic_theme_dark);
            themeText.setTextColor(getResources().getColor(R.color.dropdown_divide));
        }
    }

    /**
     * 向右滑出view
     *
     * @param view 滑出的view
     * @param listener 动画结束监听器
     */
    private void slideOut(final View view, AnimatorListenerAdapter listener) {
        // Only a visible view is animated; a hidden view is left alone and the listener never
        // runs. For example, pressing cancel while the panel is already hidden does nothing.
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        Animator animator = AnimatorWrapper.createFloatAnimator(view, "translationX", 250, 0.0f, view.getMeasuredWidth());
        // A caller's listener replaces the default one, so it has to hide the view itself, as the
        // cancel handler does.
        if (listener == null) {
            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(INVISIBLE);
                        }
                    });
        } else {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 从右侧滑入view
     *
     * @param view view
     */
    private void slideIn(View view) {
        // An already visible view is left where it is. Otherwise the view is made visible first so
        // the slide from its measured width to 0 can be seen.
        if (view.getVisibility() == VISIBLE) {
            return;
        }
        view.setVisibility(VISIBLE);
        Animator animator = AnimatorWrapper.createFloatAnimator(view, "translationX", 250, view.getMeasuredWidth(), 0.0f);
        animator.start();
    }

    /**
     * Static, holding the player only through a weak reference, so queued messages do not keep the
     * view alive. Message 100 is the repeating heartbeat and message 11 uploads a screenshot.
     */
    private static class RecordHandler extends Handler {

        private final WeakReference<LivePlaybackPlayer> playerRef;

        /**
         * Second set by saveScreenshot and sent with the reminder after an upload.
         */
        private int recordPoint = 0;

        RecordHandler(LivePlaybackPlayer player) {
            playerRef = new WeakReference<LivePlaybackPlayer>(player);
        }

        public void setRecordPoint(int point) {
            this.recordPoint = point;
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            // If the player has already been collected, the message is dropped.
            if (playerRef.get() == null) {
                return;
            }
            final LivePlaybackPlayer player = playerRef.get();
            switch (msg.what) {
                // 定时发送心跳
                case 100:
                    try {
                        // Any queued heartbeat is removed before the next one is scheduled, so at
                        // most one stays pending.
                        removeMessages(100);
                        Activity activity = (BaseActivity)player.getContext();
                        String liveId = msg.obj.toString();
                        // While the activity is running, the heartbeat is logged and requeued
                        // every 300000 ms. Once the activity is finishing, an exit event is logged
                        // and nothing more is queued. Any exception in this block is caught and
                        // also ends the chain.
                        if (!activity.isFinishing()) {
                            new StringBuilder().append("---> record time point upload = ").append(liveId);
                            ApiClient.getInstance().logEvent("live_heart_record", "liveId", liveId);
                            Message record = Message.obtain();
                            record.what = 100;
                            record.obj = liveId;
                            sendMessageDelayed(record, 5 * 60 * 1000);
                        } else {
                            new StringBuilder().append("---> live time exit point upload = ").append(liveId);
                            ApiClient.getInstance().logEvent("record_exit", "liveId", liveId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;

                case 11:
                    String url;
                    // A non-string payload is ignored.
                    if (!(msg.obj instanceof String)) {
                        return;
                    }
                    url = (String)msg.obj;

                    File file = ImageUtils.getFileFromUri(player.getContext(), Uri.parse(url));
                    final String imagePath = ImagePathUtils.getImageCachePath(url);

                    // 上传截图
                    ApiClient.getInstance()
                            .uploadFile(
                                    imagePath,
                                    file,
                                    new JsonCallback() {
                                        @Override
                                        public void handleAPISuccessMessage(JSONObject response) {
                                            // The share URL is AppPaths.sharePath followed by the
                                            // cache path that was used as the upload key.
                                            String sharePathUrl = AppPaths.sharePath + imagePath;
                                            if (player.live == null) {
                                                return;
                                            }
                                            ApiClient.getInstance()
                                                    .saveReminder(
                                                            player.live.liveId, sharePathUrl, null, recordPoint,
                                                            new JsonCallback());
                                        }

                                        @Override
                                        public void handleAPIFailureMessage(Throwable error, String content) {
                                        }
                                    });
                    break;
            }
        }
    }

    /**
     * 全屏播放直播回放
     *
     * @param live      直播视频
     * @param startPosition 开始播放时间
     */
    public static void launch(Context context, Live live, long startPosition) {
        JZDataSource playData = new JZDataSource(live.videoUrl, live.title);

        // The status bar and system UI are hidden and the full-screen orientation is set before
        // the player is attached.
        JZUtils.hideStatusBar(context);
        JZUtils.setRequestedOrientation(context, Jzvd.FULLSCREEN_ORIENTATION);
        JZUtils.hideSystemUI(context);
        ViewGroup vp =
                (ViewGroup)
                        JZUtils.scanForActivity(context)
                                .getWindow()
                                .getDecorView();
        ScreenKeepAwakeManager.getInstance().keepScreenOn(JZUtils.scanForActivity(context));
        try {
            LivePlaybackPlayer player = new LivePlaybackPlayer(context);
            player.setVideoId(live.liveId);
            player.setVideoType(GoodsType.Live);
            // Added directly to the decor view at match-parent size, so it covers the activity's
            // content.
            vp.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            player.posterImageView.setImageResource(R.drawable.yf_img_default_2);
            // live must be set before getAllMsgs and setUp, since both read it.
            player.live = live;
            player.getAllMsgs();
            // The start position is handed over before setUp and startVideo.
            player.seekToInAdvance = startPosition;
            player.setUp(playData, SCREEN_FULLSCREEN, YFMediaIjkPlayer.class);
            player.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
