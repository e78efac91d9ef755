/*
 * Runs a landscape live-class screen: it reads a Live, a stream URL and ids from the launching
 * intent, shows a waiting countdown, then plays the FLV stream with TXLivePlayer and restarts it
 * after drops until the class window closes. Player events update livePlaying and
 * firstPlayTimeMillis, and checkPlayState reads them to choose between restarting the stream and
 * showing the ended state. The shared handler carries the cover and quiz auto-hide runnables and a
 * once-a-minute presence heartbeat, which onResume starts and onDestroy clears. Click handlers
 * drive chat input, a timed quiz, sign-in rewards, an advisor contact panel, a tinted
 * eye-protection overlay and screenshot marks. onCreate must bind views before getData runs,
 * because initViews writes to them.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.XiaoMiChatroomFragment;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ImagePathUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.KeyboardHeightPopup;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import android.animation.AnimatorListenerAdapter;
import callback.SingleClickListener;
import app.core.AppPaths;
import screen.ScreenKeepAwakeManager;

public class LivePlayActivity extends BaseActivity {

    /**
     * Holds the activity only through a WeakReference, so delayed messages do not keep a destroyed
     * screen reachable; once it has been collected, each message is dropped unhandled.
     */
    private static class WeakActivityHandler extends Handler {

        private final WeakReference<LivePlayActivity> mActivty;

        WeakActivityHandler(LivePlayActivity activity) {
            this.mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message m) {
            System.out.println(m);
            if (mActivty.get() == null) {
                return;
            }
            final LivePlayActivity activity = mActivty.get();
            switch (m.what) {
                // Expects m.obj to be an image URI string, and ignores any other type. The image
                // is uploaded under its cache path, and only after a successful upload is a
                // reminder saved for the live, pointing at AppPaths.sharePath plus that path.
                case 11:
                    if (m.obj instanceof String) {
                        final String imageUri = (String) m.obj;
                        final File file = ImageUtils.uriToFile(activity, Uri.parse(imageUri));
                        final String imagePath = ImagePathUtils.getImageCachePath(imageUri);
                        ApiClient.getInstance().uploadFile(imagePath, file, new JsonCallback() {
                            @Override
                            public void handleAPISuccessMessage(JSONObject response) {
                                String sharePath = AppPaths.sharePath + imagePath;
                                if (activity != null && activity.live != null) {
                                    ApiClient.getInstance().saveReminder(activity.live.liveId, sharePath, new Date(), null, new JsonCallback());
                                }
                            }

                            @Override
                            public void handleAPIFailureMessage(Throwable e, String cause) {
                            }
                        });
                    }
                    break;
                case 100:
                    // Reports once a minute whether the live page is in the foreground, in the background or closed
                    try {
                        // Clearing pending 100 messages first leaves a single heartbeat chain,
                        // even though every onResume posts another starter message.
                        removeMessages(100);
                        String savedLiveId = m.obj.toString();
                        if (activity.isAppOnForeground()) {
                            ApiClient.getInstance().logEvent("live_foreground", "liveId", savedLiveId);
                            Message next = Message.obtain();
                            next.what = 100;
                            next.obj = savedLiveId;
                            sendMessageDelayed(next, 60000);
                        } else {
                            // The chain keeps running in the background and stops only once the
                            // activity is finishing, after one final exit event.
                            if (!activity.isFinishing()) {
                                ApiClient.getInstance().logEvent("live_background", "liveId", savedLiveId);
                                Message next = Message.obtain();
                                next.what = 100;
                                next.obj = savedLiveId;
                                sendMessageDelayed(next, 60000);
                            } else {
                                ApiClient.getInstance().logEvent("live_exit", "liveId", savedLiveId);
                            }
                        }
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Reports soft-keyboard height to updateInputLayout. It is rebuilt in every onResume and
     * dismissed in onPause.
     */
    private KeyboardHeightPopup orientationHelper;
    /**
     * Shared by the heartbeat (what 100), image uploads (what 11), and the cover and quiz
     * auto-hide runnables, so onDestroy can clear them all with one call.
     */
    private Handler handler = new WeakActivityHandler(this);
    private Live live;
    private String webUrl;
    private XiaoMiChatroomFragment chatroomFragment;
    private String wechatId;
    private View eyeProtectionOverlay;
    private TXLivePlayer player;
    /**
     * Set in onCreate. onDestroy subtracts it to log how many seconds the screen was open.
     */
    private long enterTimeMillis;
    /**
     * True once startPlay has been issued by the schedule or a retry. It keeps the countdown from
     * starting the stream a second time.
     */
    private boolean autoPlayStarted;
    /**
     * Becomes true on the first PLAY_EVT_PLAY_BEGIN and false when the live ends. It decides
     * whether back asks for confirmation.
     */
    private boolean livePlaying;
    private Runnable hideCoverRunnable = () -> LivePlayActivity.this.hideCover();
    private Runnable hideSubjectRunnable = () -> LivePlayActivity.this.hideSubjectContent();
    /**
     * Time of the earliest playback failure since the last successful start. 0 means no failure is
     * pending, and PLAY_EVT_PLAY_BEGIN resets it.
     */
    private long firstPlayTimeMillis = 0;
    private boolean hasSignedIn = false;
    private boolean eyeProtectionEnabled = false;
    /**
     * Runs only for lives with systemId 0. The server's hasSignIn flag, which defaults to false
     * when missing, decides whether the sign-in button is shown; the view change is moved to the
     * UI thread because the callback thread is not assumed.
     */
    private void checkSignInStatus() {
        if (live != null && live.systemId == 0) {
            ApiClient.getInstance().getCoursePrice(live.liveId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    hasSignedIn = response.optBoolean("hasSignIn", false);
                    runOnUiThread(() -> updateSignInView());
                }

                private void updateSignInView() {
                    if (hasSignedIn)
                        mSignIn.setVisibility(View.GONE);
                    else
                        mSignIn.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The extra keys must match the ones getData reads. A caller that omits extra_mode gets -1
     * there.
     */
    public static void start(Context context, Live live, String id, String webUrl, int mode) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("extra_parcel", live);
        intent.putExtra("extra_web_url", webUrl);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    public static void start2(Context context, Live live, String id, String webUrl, int mode) {
        start(context, live, id, webUrl, mode);
    }

    /**
     * ButterKnife fills these fields during onCreate, so they are null before bind. mItems holds
     * the four choice buttons in A to D order.
     */
    @BindView(R.id.icon_camera)
    ImageView mCamera;
    @BindView(R.id.txt_tip_message)
    TextView mTip;
    @BindView(R.id.iv_tip_image)
    ImageView mTipImage;
    @BindView(R.id.txt_btn_countdown)
    TimeTextView mTimeCountDown;
    @BindView(R.id.default_lay)
    View mDefaultLay;
    @BindView(R.id.tv_will_start)
    TextView mStartCountDown;
    @BindView(R.id.btn_back)
    View mBack;
    @BindView(R.id.txt_toolbar)
    TextView mTitle;
    @BindView(R.id.video_mask)
    View mLiveCoverView;
    @BindView(R.id.main_lay)
    View mMainLay;
    @BindView(R.id.input_lay)
    View mInputLay;
    @BindView(R.id.title_img)
    ImageView mChangeImage;
    @BindView(R.id.rl_content)
    View mSubjectContent;
    @BindView(R.id.content_lay)
    View mSubjectLay;
    @BindView(R.id.summit_lay)
    View mSummitLay;
    @BindView(R.id.rl_answer_lay)
    View mAnswerLay;
    @BindView(R.id.chat_tips_lay)
    View mChatGuideView;
    @BindView(R.id.guide_view)
    View mGuideView;
    @BindView(R.id.answer_pic)
    ImageView mAnswerImage;
    @BindView(R.id.answer_text)
    TextView mAnswerResult;
    @BindView(R.id.app_video_fullscreen)
    ImageView mFullscreen;
    @BindView(R.id.input_cmt)
    EditText mInput;
    @BindView(R.id.tx_cloud_player)
    TXCloudVideoView mVideo;
    @BindView(R.id.btn_video_mark)
    ImageView mSignIn;
    @BindView(R.id.btn_send)
    TextView mSendBtn;
    @BindViews({R.id.choose_a, R.id.choose_b, R.id.choose_c, R.id.choose_d})
    List<TextView> mItems;
    @BindView(R.id.black_view)
    View mBlackMask;
    @BindView(R.id.wechat_id)
    TextView mWechatId;
    @BindView(R.id.tv_commit_answer)
    TextView mAnswer;
    @BindView(R.id.rl_consult_lay_base)
    View mConsultLayBase;
    @BindView(R.id.rl_consult_lay)
    View mConsultLay;
    @BindView(R.id.rl_consult_lay_content)
    View mConsultLayContent;
    @BindView(R.id.consultant_avatar)
    YFDraweeView mConsultantAvatar;
    @BindView(R.id.consultant_name)
    TextView mConsultantName;
    @BindView(R.id.scroll_view)
    View mMoreInfoLay;

    @BindView(R.id.ic_eye_protection)
    ImageView mEyeProtectionImage;

    @BindView(R.id.tv_eye_protection)
    TextView mEyeProtectionText;

    private CountDownTimer countDownTimer;

    /**
     * Adds a full-size FrameLayout as the last child of the content root, so it draws over the
     * screen. It starts in the disabled color, and onEyeProtectionClicked later recolors it.
     */
    protected void addEyeProtectionOverlay() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        eyeProtectionOverlay = new FrameLayout(this);
        eyeProtectionOverlay.setBackgroundColor(mResources.getColor(R.color.eye_protection_disabled));
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = flags;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        rootView.addView(eyeProtectionOverlay, params);
    }


    /**
     * Clamps progress to 10..80 and scales it to a 0..1 factor; alpha rises with it while red,
     * green and blue fall. For progress 30 the factor is 0.375, giving argb(67, 128, 116, 37). At
     * the extremes, 10 gives (22, 176, 158, 52) and 80 gives (180, 10, 10, 0).
     */
    public int calcOverlayColor(final int progress) {
        int progress1 = progress < 10 ? 10 : progress;
        progress1 = progress1 > 80 ? 80 : progress1;
        float tencent = progress1 / 80f;
        int overlayAlhpa = (int) (180 * tencent);
        int overlayRed = (int) (200 - 190 * tencent);
        int overlayGreen = (int) (180 - 170 * tencent);
        int overlayBlue = (int) (60 - 60 * tencent);
        return Color.argb(overlayAlhpa, overlayRed, overlayGreen, overlayBlue);
    }


    /**
     * Only "offline" and "online" have an effect. Online stores the question and expected answer,
     * resets the four choices and disables submit until one is picked, then shows the question for
     * duration seconds: for example 30 schedules hideSubjectRunnable after 30000 ms, replacing any
     * earlier pending hide.
     */
    public void onQuestionStatusChanged(int questionId, String answer, String status, int duration) {
        if ("offline".equals(status)) {
            mSubjectLay.setVisibility(View.INVISIBLE);
        }
        if ("online".equals(status)) {
            this.questionId = questionId;
            this.correctAnswer = answer;
            mSubjectLay.setVisibility(View.VISIBLE);
            mSummitLay.setVisibility(View.VISIBLE);
            mAnswerLay.setVisibility(View.GONE);
            selectedAnswer = "";
            for (TextView item : mItems) {
                item.setTextColor(mResources.getColor(R.color.color_text));
                item.setBackgroundResource(R.drawable.button_bg_normal);
            }
            mAnswer.setEnabled(false);
            mAnswer.setBackgroundResource(R.drawable.button_bg_disable);
            mChangeImage.setImageResource(R.drawable.arrow_up);
            mSubjectContent.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideSubjectRunnable);
            handler.postDelayed(hideSubjectRunnable, 1000 * duration);
        }
    }

    /**
     * -1 and an empty answer until the first online question arrives. selectedAnswer is null until
     * then and is reset to "" for each new question; onAnswerClicked treats both as "nothing
     * picked".
     */
    private int questionId = -1;
    private String correctAnswer = "";
    private String selectedAnswer = null;

    @Override
    protected void setStatusMode() {
    }

    /**
     * initPlayer must run before showWaitingState, because showWaitingState may call
     * player.startPlay straight away when the start time has already passed.
     */
    private void initViews() {
        mTitle.setText(live.title);
        initPlayer();
        addEyeProtectionOverlay();
        showWaitingState();
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The send button is enabled only while the input holds at least one character,
                // matching the empty-text guard in sendMsg.
                if (s.length() == 0) {
                    mSendBtn.setBackgroundResource(R.drawable.send_btn_bg_disable);
                    mSendBtn.setEnabled(false);
                } else {
                    mSendBtn.setBackgroundResource(R.drawable.send_btn_bg_enable);
                    mSendBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    private void hideCover() {
        mLiveCoverView.setVisibility(View.GONE);
    }

    /**
     * The mobile-network prompt is checked whether or not the audio permission was granted. A
     * denial only adds a tip.
     */
    private void onPermissionResult(boolean granted) {
        if (!granted) {
            showMissingPermissionTip();
        }

        checkMobileNetworkTip();
    }

    /**
     * Creates the player on mVideo with portrait rotation, and lets its cache time adapt between 1
     * and 5 seconds. The listener routes disconnects and stream ends into checkPlayState.
     */
    private void initPlayer() {
        player = new TXLivePlayer(this);
        player.setPlayerView(mVideo);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        player.setConfig(config);

        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        // On a network disconnect, the server's status decides the path. When
                        // status is true, the stream is restarted at once with a toast; otherwise
                        // it is handled like a stream end.
                        ApiClient.getInstance().getStudentCourses(live.liveId, new JsonCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                boolean status = response.optBoolean("status");
                                runOnUiThread(() -> handleNetworkStatus(status));
                            }

                            private void handleNetworkStatus(boolean status) {
                                if (status) {
                                    ToastUtils.showToast("你的网络不给力哦~");
                                    player.stopPlay(false);
                                    player.startPlay(webUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                                } else {
                                    // Keeps the earliest failure time, so a run of failures still
                                    // shares one 40-second grace window.
                                    firstPlayTimeMillis = firstPlayTimeMillis == 0 ? System.currentTimeMillis()
                                            : firstPlayTimeMillis;
                                    checkPlayState();
                                }
                            }
                        });
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        // A successful start clears the failure time, so the next drop opens a
                        // fresh grace window.
                        firstPlayTimeMillis = 0;
                        dismissLoadingDialog();
                        livePlaying = true;
                        // Listener callbacks are not assumed to arrive on the UI thread, so view
                        // changes are posted there.
                        runOnUiThread(this::hideDefaultLayerOnUi);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        firstPlayTimeMillis = firstPlayTimeMillis == 0 ? System.currentTimeMillis() : firstPlayTimeMillis;
                        runOnUiThread(this::checkPlayStateOnUi);
                        break;
                    default:
                        break;
                }
            }

            private void checkPlayStateOnUi() {
                checkPlayState();
            }

            private void hideDefaultLayerOnUi() {
                hideDefaultLayer();
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    /**
     * Without an end time, the end is taken as 50 minutes after the start. Past the end, the
     * stream stops for good. Otherwise it restarts while either the first failure is under 40 s
     * old or now is within 10 minutes of the start. Example: with a start at 19:00 and a failure
     * at 19:20, retries continue until 19:20:40 and then the live is shown as ended. Each call
     * decides once; another retry needs another player event.
     */
    private void checkPlayState() {
        if (live.endTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(live.startTime);
            calendar.add(Calendar.MINUTE, 50);
            live.endTime = calendar.getTime();
        }

        if (System.currentTimeMillis() > live.endTime.getTime()) {
            player.stopPlay(true);
            onLiveEnded();
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - firstPlayTimeMillis < 40 * 1000 || currentTime < live.startTime.getTime() + 10 * 60 * 1000) {
            player.stopPlay(false);
            player.startPlay(webUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            autoPlayStarted = true;
        } else {
            player.stopPlay(true);
            autoPlayStarted = false;
            onLiveEnded();
        }
    }

    /**
     * Before playback begins, back falls through to the base behaviour. While playing, it logs,
     * shows a confirm dialog and returns true; only the left "退出" button finishes the activity.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        if (!livePlaying) {
            return super.onClickBackBtnEvent();
        }

        if (live != null) {
            ApiClient.getInstance().logEvent("event_live_back", "liveId", live.liveId);
        }

        AlertEditDialogFragment fragment = AlertEditDialogFragment.newInstance("你即将退出直播教室", "退出", "继续观看");
        fragment.setLeftClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                if (live != null) {
                    ApiClient.getInstance().logEvent("event_live_dialog_finish", "liveId", live.liveId);
                }
                finish();
            }
        });
        showDialogFragment(fragment, "quit");
        return true;
    }

    /**
     * Switches the placeholder to the class-over state and cancels the countdown, so its ticks
     * cannot restart the player.
     */
    private void onLiveEnded() {
        livePlaying = false;
        mTipImage.setImageResource(R.drawable.end_tip);
        mTip.setText("下课啦，要记得复习哟~");
        mCamera.setVisibility(View.VISIBLE);
        mDefaultLay.setVisibility(View.VISIBLE);
        mStartCountDown.setVisibility(View.GONE);
        mTimeCountDown.setVisibility(View.GONE);

        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Called when playback begins. It cancels the countdown for the same reason as onLiveEnded.
     */
    private void hideDefaultLayer() {
        mDefaultLay.setVisibility(View.GONE);
        mCamera.setVisibility(View.GONE);

        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    /**
     * Shows the waiting placeholder. If the start time has passed, play begins at once. Otherwise
     * a countdown runs: for delta 90500 ms the text starts at 91 seconds and ticks once per
     * second, and the player is started early, once, on the first tick with under 12 minutes left.
     */
    private void showWaitingState() {
        mDefaultLay.setVisibility(View.VISIBLE);
        mCamera.setVisibility(View.VISIBLE);
        mTipImage.setImageResource(R.drawable.loading);
        mTip.setText("老师正在火速赶来，请耐心等待~");
        mStartCountDown.setVisibility(View.GONE);
        mTimeCountDown.setVisibility(View.GONE);
        if (live == null) {
            return;
        }

        long delta = live.startTime.getTime() - System.currentTimeMillis();
        if (delta < 0) {
            player.startPlay(webUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            autoPlayStarted = true;
        } else {
            mTimeCountDown.setVisibility(View.VISIBLE);
            mStartCountDown.setVisibility(View.VISIBLE);
            mTimeCountDown.start(DateUtils.splitDuration(delta / 1000 + 1), 1);

            countDownTimer = new CountDownTimer(delta, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTimeCountDown.tick(1);

                    if (millisUntilFinished < 12 * 60 * 1000 && !autoPlayStarted) {
                        player.startPlay(webUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                        autoPlayStarted = true;
                    }
                }

                @Override
                public void onFinish() {
                    mTimeCountDown.setVisibility(View.GONE);
                    mStartCountDown.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    private void checkMobileNetworkTip() {

        // Jzvd.WIFI_TIP_DIALOG_SHOWED counts as wifi, so when it is set the mobile-network prompt is skipped.
        boolean wifi = Jzvd.WIFI_TIP_DIALOG_SHOWED || JZUtils.isWifiConnected(LivePlayActivity.this);
        // The prompt lets the user quit, which finishes the activity, or continue, which only
        // dismisses it.
        if (!wifi) {
            ApiClient.getInstance().logEvent("event_live_wifi_tip_dialog");
            final AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance("你正在使用移动网络播放", "退出", "继续播放");
            dialog.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    ApiClient.getInstance().logEvent("event_live_dialog_finish");
                    dialog.dismiss();
                    LivePlayActivity.this.finish();
                }
            });
            dialog.setRightClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    dialog.dismiss();
                }
            });
            showDialogFragment(dialog, "wifi");
        }
    }

    /**
     * Locks orientation to sensor landscape and keeps the screen on, requests the audio
     * permission, and schedules the controls cover to hide after 3 s. Any exception from getData
     * is caught and printed, so onCreate still returns.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        enterTimeMillis = System.currentTimeMillis();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ScreenKeepAwakeManager.getInstance().register(LivePlayActivity.this);

        checkPermissions(this::onPermissionResult, "android.permission.RECORD_AUDIO");
        handler.postDelayed(hideCoverRunnable, 3000);

        try {
            getData();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the extras written by start, builds the views and player, puts the chatroom into
     * rl_danmu, logs the page visit, and fetches the advisor shown in the consult panel. Extras
     * must include a Live, because live.title and live.liveId are read without checks.
     */
    private void getData() {

        Intent intent = getIntent();
        live = intent.getParcelableExtra("extra_parcel");
        webUrl = intent.getStringExtra("extra_web_url");
        String id = intent.getStringExtra("extra_id");
        int mode = intent.getIntExtra("extra_mode", -1);

        initViews();

        chatroomFragment = XiaoMiChatroomFragment.newInstance(id, live.liveId);
        chatroomFragment.setTouchTarget(mMainLay);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_danmu, chatroomFragment).commit();

        ApiClient.getInstance().logEvent("page_live", "liveId", live.liveId, "mode", mode);
        EventBus.getDefault().post(new MessageEvent("update_video_finish_status", null));


        // The advisor's wechatId is stored for goWechat, while avatar and name go to the UI
        // through the app's main handler. The mWechatId null check skips the update when that view
        // is absent.
        ApiClient.getInstance().getCurrentUser(AppContext.getUser().grade, new JsonCallback() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(JSONObject response) {
                final JSONObject advisor = response.optJSONObject("advisor");
                wechatId = advisor.optString("wechatId");
                final String avatar = advisor.optString("avatar");
                final String nickName = advisor.optString("nickName");
                AppContext.getHandler().post(() -> updateAdvisor(avatar, nickName));
            }

            private void updateAdvisor(String avatar, String nickName) {
                if (mWechatId != null) {

                    mWechatId.setText("微信号：" + wechatId);
                    ToastUtils.loadImage(avatar, mConsultantAvatar, R.drawable.avatar_default);
                    mConsultantName.setText(nickName);
                }
            }
        });
    }

    /**
     * Toggles the quiz panel with the flip animations, choosing by its current visibility.
     */
    @OnClick(R.id.btn_subject_toggle)
    void showSubjectLay() {
        if (mSubjectContent.getVisibility() == View.VISIBLE) {
            runOnUiThread(() -> LivePlayActivity.this.hideSubjectContent());
        } else {
            runOnUiThread(() -> LivePlayActivity.this.showSubjectContent());
        }
    }

    /**
     * Releases the video view, cancels the countdown, stops the player and clears every handler
     * message and runnable. A finishing screen with a heartbeat still pending logs live_exit here,
     * because clearing the queue stops the chain before it can do so itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mVideo.onDestroy();
        mVideo = new TXCloudVideoView(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (player != null) {
            player.stopPlay(true);
        }

        if (handler != null) {
            if (isFinishing() && handler.hasMessages(100) && live != null) {
                ApiClient.getInstance().logEvent("live_exit", "liveId", live.liveId);
            }
            handler.removeCallbacksAndMessages(null);
        }

        if (live != null) {
            // 直播时长埋点
            int duration = (int) ((System.currentTimeMillis() - enterTimeMillis) / 1000);
            ApiClient.getInstance().logEventWithLevel("time_live", duration, "liveId", live.liveId);
        }
    }

    /**
     * Opens the chat input with focus and the soft keyboard, and lets Enter send through
     * onEnterKeyPressed.
     */
    @Override
    public void refreshPosition(int position) {
        mInputLay.setVisibility(View.VISIBLE);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        ToastUtils.showKeyboard(this, mInput);
        mInput.setOnKeyListener(this::onEnterKeyPressed);
    }

    /**
     * Hides the keyboard first. Text is cleared and the input hidden only after the chatroom
     * fragment receives it; without a fragment the text stays.
     */
    @OnClick(R.id.btn_send)
    void sendMsg() {
        if (mInput.getText().length() == 0) {
            return;
        }

        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (m.isActive()) {
            m.hideSoftInputFromWindow(mInput.getApplicationWindowToken(), 0);
        }

        if (chatroomFragment != null) {
            String content = mInput.getText().toString();
            chatroomFragment.sendChatMsg(content);
            mInput.setText("");
            mInputLay.setVisibility(View.GONE);
        }


    }

    /**
     * The icon flips at once, and the panel becomes INVISIBLE only when the animation ends, so it
     * keeps its layout space.
     */
    private void hideSubjectContent() {
        mChangeImage.setImageResource(R.drawable.content_down_arrow);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.content_flip_action_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                mSubjectContent.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
        mSubjectContent.startAnimation(animation);
    }

    /**
     * Mirrors hideSubjectContent with the show animation, restoring VISIBLE when it ends.
     */
    private void showSubjectContent() {
        mChangeImage.setImageResource(R.drawable.arrow_up);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.content_flip_action_show);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                mSubjectContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
        mSubjectContent.startAnimation(animation);
    }

    /**
     * Starts the keyboard height listener, refreshes sign-in status and starts the heartbeat after
     * 1 s. If live is null, reading liveId throws, and the catch only prints it, so no heartbeat
     * runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper = new KeyboardHeightPopup(this);
        orientationHelper.setKeyboardListener(this::updateInputLayout);
        orientationHelper.show();
        checkSignInStatus();
        try {
            Message m = Message.obtain();
            m.what = 100;
            m.obj = live.liveId;
            handler.sendMessageDelayed(m, 1000);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Height 0 means the keyboard closed, so the input returns to place and hides. Otherwise it
     * rises by that many pixels; for example 600 gives translationY -600.
     */
    private void updateInputLayout(int height) {
        if (mInputLay == null) {
            return;
        }

        if (height == 0) {
            mInputLay.setTranslationY(0);
            mInputLay.setVisibility(View.GONE);
        } else {
            mInputLay.setTranslationY(0 - height);
            mInputLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts only to ACTION_DOWN of Enter, so one press sends once. Returning true stops the Enter
     * key from reaching the field.
     */
    private boolean onEnterKeyPressed(final View view, final int keyCode, final KeyEvent keyEvent) {
        final boolean enterPressed = keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (enterPressed) {
            sendMsg();
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationHelper != null) {
            orientationHelper.dismiss();
        }
    }

    /**
     * Only lives with systemId 0 can be signed in. The reward comes from shared preferences,
     * defaulting to 100. On success the user's uValue is replaced with the server's value, a
     * reward toast is shown and the button hides.
     */
    @OnClick(R.id.btn_video_mark)
    void onSignInClicked() {
        if (live != null && live.systemId == 0) {
            final int reward = SharedPrefsUtils.getInt("u_value_live_sign_in_10", 100);
            ApiClient.getInstance().logEvent("event_live_play_sign_in");
            ApiClient.getInstance().updateSettings(reward, "公开课签到", 10, live.liveId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    AppContext.getUser().uValue = response.optInt("uValue");
                    ToastUtils.showRewardToast("完成任务", reward);
                    hasSignedIn = true;
                    runOnUiThread(() -> hideSignInView());
                }

                private void hideSignInView() {
                    mSignIn.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Matches items by their text, so every item whose text equals the pick is highlighted. The
     * submit button is enabled from the first pick on.
     */
    @OnClick({R.id.choose_a, R.id.choose_b, R.id.choose_c, R.id.choose_d})
    void onItemClicked(TextView view) {
        selectedAnswer = view.getText().toString();
        for (TextView item : mItems) {
            if (item.getText().equals(selectedAnswer)) {
                item.setTextColor(mResources.getColor(R.color.white));
                item.setBackgroundResource(R.drawable.button_bg_press);
            } else {
                item.setTextColor(mResources.getColor(R.color.color_text));
                item.setBackgroundResource(R.drawable.button_bg_normal);
            }
        }
        mAnswer.setEnabled(true);
        mAnswer.setBackgroundResource(R.drawable.button_bg_enable);
    }

    /**
     * Submits the pick without waiting for the server's reply and judges it locally against
     * correctAnswer. In the wrong case the text is "正确答案" + correct + "，你的答案" + pick, where the
     * separator is 5 characters. For correct A and pick B the length is 11: red covers 4..5 and
     * yellow covers 10..11.
     */
    @OnClick(R.id.tv_commit_answer)
    void onAnswerClicked() {
        if (TextUtils.isEmpty(selectedAnswer)) {
            return;
        }
        ToastUtils.showToast("作答成功");
        ApiClient.getInstance().getExamResult(questionId, selectedAnswer, new JsonCallback());
        mSummitLay.setVisibility(View.INVISIBLE);
        mAnswerLay.setVisibility(View.VISIBLE);
        if (selectedAnswer.equals(correctAnswer)) {
            mAnswerImage.setImageResource(R.drawable.answer_correct);
            SpannableStringBuilder builder = new SpannableStringBuilder("正确答案" + correctAnswer);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                    AppContext.instance.getResources().getColor(R.color.color_primary));
            builder.setSpan(redSpan, builder.length() - correctAnswer.length(), builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mAnswerResult.setText(builder);
        } else {
            mAnswerImage.setImageResource(R.drawable.answer_incorrect);
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    "正确答案" + correctAnswer + "，你的答案" + selectedAnswer);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                    AppContext.instance.getResources().getColor(R.color.color_primary));
            builder.setSpan(redSpan,
                    builder.length() - correctAnswer.length() - selectedAnswer.length() - 5,
                    builder.length() - selectedAnswer.length() - 5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 正确答案
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
                    AppContext.instance.getResources().getColor(R.color.color_yellow));
            builder.setSpan(yellowSpan, builder.length() - selectedAnswer.length(), builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 你的答案
            mAnswerResult.setText(builder);
        }
    }

    /**
     * Copies the advisor's id, or the fixed "teacher_wechat" text when none has loaded, then
     * closes the consult panel. It starts the launcher activity of the messaging app's package as
     * a new task, and any failure to launch shows a not-found tip.
     */
    @OnClick(R.id.btn_start_bg_video)
    public void goWechat() {
        if (wechatId != null) {
            SystemUtils.copyToClipboard(wechatId);
        } else {
            SystemUtils.copyToClipboard("teacher_wechat");
        }
        ToastUtils.showTip("复制老师微信号成功");
        hideConsultLay();

        ApiClient.getInstance().logEvent("event_join_wechat_in_living_consult");
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showTip("未找到微信");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the view is visible. It slides the view right by its measured width over
     * 250 ms. A supplied listener replaces the default one that hides the view at the end, so the
     * caller must hide it itself.
     */
    private void slideOutView(final View view, AnimatorListenerAdapter listener) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Animator animator = AnimatorWrapper.createFloatAnimator(view, "translationX", 250, 0, view.getMeasuredWidth());
        if (listener == null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Sets the view visible before it slides in from its measured width back to 0, so the whole
     * move can be seen.
     */
    private void slideInView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimatorWrapper.createFloatAnimator(view, "translationX", 250, view.getMeasuredWidth(), 0).start();
    }

    /**
     * The consult panel opens only from the end of the more-info slide-out. If that panel is not
     * visible, slideOutView returns early and nothing opens.
     */
    @OnClick(R.id.video_consult)
    public void onVideoConsultClicked() {
        slideOutView(mMoreInfoLay, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                ApiClient.getInstance().logEvent("event_show_living_consult");
                mMoreInfoLay.setVisibility(View.INVISIBLE);
                mConsultLay.setVisibility(View.VISIBLE);

                ObjectAnimator animatorAlpha = AnimatorWrapper.createFloatAnimator(mConsultLayBase, "alpha", 250, 0, 1f);
                ObjectAnimator animatorMove = AnimatorWrapper.createFloatAnimator(mConsultLayContent, "translationX", 250, mConsultLayContent.getMeasuredWidth(), 0);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(250);
                set.playTogether(animatorAlpha, animatorMove);
                set.start();
            }
        });
    }

    /**
     * Reverses the opening: the backdrop fades out while the content slides right, and only then
     * does the panel become invisible. goWechat also calls this to close the panel.
     */
    @OnClick({R.id.rl_consult_lay})
    public void hideConsultLay() {
        ApiClient.getInstance().logEvent("event_hide_living_consult");
        ObjectAnimator animatorAlpha = AnimatorWrapper.createFloatAnimator(mConsultLayBase, "alpha", 250, 1f, 0);
        ObjectAnimator animatorMove = AnimatorWrapper.createFloatAnimator(mConsultLayContent, "translationX", 250, 0, mConsultLayContent.getMeasuredWidth());

        AnimatorSet set = new AnimatorSet();
        set.setDuration(250);
        set.playTogether(animatorAlpha, animatorMove);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                mConsultLay.setVisibility(View.INVISIBLE);
            }
        });
        set.start();
    }

    /**
     * Cancels the pending auto-hide first. An open more-info panel takes priority; otherwise the
     * cover toggles, and a newly shown cover hides itself again after 3 s. The keyboard and quick
     * messages are closed in every case.
     */
    @OnClick({R.id.main_lay, R.id.rl_danmu})
    public void onLiveCoverClicked() {
        handler.removeCallbacks(hideCoverRunnable);
        if (mMoreInfoLay.getVisibility() == View.VISIBLE) {
            slideOutView(mMoreInfoLay, null);
        } else if (mLiveCoverView.getVisibility() == View.VISIBLE) {
            mLiveCoverView.setVisibility(View.GONE);
        } else {
            mLiveCoverView.setVisibility(View.VISIBLE);
            handler.postDelayed(hideCoverRunnable, 3000);
        }

        ToastUtils.hideKeyboard(this, mInput);
        if (chatroomFragment != null)
            chatroomFragment.hideQuickMsg();

    }

    @OnClick(R.id.btn_back)
    public void onFullscreenBackClicked() {
        if (live != null) {
            ApiClient.getInstance().logEvent("event_live_fullscreen_back", "liveId", live.liveId);
        }
        goBack();
    }

    /**
     * Treats translationX 0 as the normal state. Entering shifts the video and guide right by half
     * the chat guide width (for example 400 px gives 200) and shows the black mask; exiting undoes
     * this. The cover's auto-hide restarts at 3 s.
     */
    @OnClick(R.id.app_video_fullscreen)
    void onFullscreenClicked() {
        ApiClient.getInstance().logEvent("event_living_fullscreen");
        handler.removeCallbacks(hideCoverRunnable);
        handler.postDelayed(hideCoverRunnable, 3000);
        if (mVideo.getTranslationX() == 0) {
            mFullscreen.setImageResource(R.drawable.ic_exit_fullscreen);
            mVideo.setTranslationX(mChatGuideView.getMeasuredWidth() / 2f);
            mGuideView.setTranslationX(mChatGuideView.getMeasuredWidth() / 2f);
            mBlackMask.setVisibility(View.VISIBLE);
        } else {
            mFullscreen.setImageResource(R.drawable.ic_fullscreen);
            mVideo.setTranslationX(0);
            mGuideView.setTranslationX(0);
            mBlackMask.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_video_url)
    void onMoreBtnClicked() {
        mLiveCoverView.setVisibility(View.GONE);
        slideInView(mMoreInfoLay);
    }

    /**
     * Does nothing until the overlay exists. It closes the more-info panel and toggles between the
     * disabled color and calcOverlayColor(30), which is argb(67, 128, 116, 37).
     */
    @OnClick(R.id.ll_eye_protection)
    void onEyeProtectionClicked() {

        if (eyeProtectionOverlay == null)
            return;

        slideOutView(mMoreInfoLay, null);

        if (eyeProtectionEnabled) {
            eyeProtectionEnabled = false;
            eyeProtectionOverlay.setBackgroundColor(mResources.getColor(R.color.eye_protection_disabled));
            mEyeProtectionImage.setImageResource(R.drawable.ic_eye_2);
            mEyeProtectionText.setTextColor(mResources.getColor(R.color.white));

        } else {
            eyeProtectionEnabled = true;
            eyeProtectionOverlay.setBackgroundColor(calcOverlayColor(30));
            mEyeProtectionImage.setImageResource(R.drawable.ic_eye_1);
            mEyeProtectionText.setTextColor(mResources.getColor(R.color.text_eye_protection_enabled));
        }
    }

    /**
     * Takes a 1920x1080 frame and crops it to a 1.3333 width-to-height ratio. The bitmap goes to
     * ImageUtils.saveBitmap together with the shared handler, and the saved toast appears without
     * waiting for that call to finish.
     */
    @OnClick(R.id.video_cut)
    public void onVideoCutCicked() {
        if (mVideo == null || mVideo.getVideoView() == null) {
            ToastUtils.showToast("直播未开始");
            return;
        }

        if (live != null) {
            ApiClient.getInstance().logEvent("event_live_mark", "liveId", live.liveId);
        }

        Bitmap bitmap = mVideo.getVideoView().getBitmap(1920, 1080);
        bitmap = ImageUtils.cropToRatio(bitmap, 1.3333f);

        ImageUtils.saveBitmap(AppContext.instance, bitmap, handler);
        ToastUtils.showToast("上课标记已保存");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Each time the window regains focus, the keep-awake registration made in onCreate is
            // refreshed.
            ScreenKeepAwakeManager.getInstance().refresh(LivePlayActivity.this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
