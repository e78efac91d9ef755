/*
 * Shows one daily-challenge subject inside a SubjectFragment and handles answering, collecting,
 * leave and share prompts, and a scratch drawing pad around it. onCreate picks one of three
 * loading paths from the launch extras. Each path ends on the UI thread by placing the fragment
 * and calling updateAnswerButton, which makes the bottom button either a submit or a share action.
 * The button's text also works as state: onAnswerClicked and onClickBackBtnEvent branch on whether
 * it reads the submit or the share label. Network callbacks write fields such as subject,
 * subjectId, practiceId and shared, and click handlers read them, so the handlers guard against a
 * subject that has not arrived yet.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.SubjectFragment;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.widget.draft.DraftView;

import android.animation.AnimatorListenerAdapter;
import callback.SingleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DailyPracticeActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.answer_lay)
    ConstraintLayout mAnswerLay;
    @BindView(R.id.collect_icon)
    ImageView mCollectIcon;
    @BindView(R.id.answer)
    TextView mAnswer;

    @BindView(R.id.draft_lay)View mDraftLay;
    @BindView(R.id.draft_back) ImageView mDraftBack;
    @BindView(R.id.draft_advance) ImageView mDraftAdvance;
    @BindView(R.id.draft_clean) ImageView mDraftClean;
    @BindView(R.id.draft_view) DraftView mDraftView;

    private SubjectFragment subjectFragment;
    private String pageTitle;
    private Subject subject;
    /**
     * Daily-practice id, taken from extra_num or from the dpId field on the date path; it is
     * logged with events and placed in the list-refresh event after submitting.
     */
    private int practiceId;
    /**
     * Growth points offered for sharing, read from preferences with a default of 50; shown on the
     * share button and in the back prompt.
     */
    private int shareValue;
    /**
     * Open time in whole seconds since the epoch; onAnswerClicked subtracts it from the submit
     * time to get the answer duration.
     */
    private int startTime;

    private int subjectId;
    /**
     * Date string from extra_name. Only startWithName sets it, so after an id-based launch it is
     * null and submitting posts no list refresh.
     */
    private String practiceDate;
    /**
     * Points for a successful challenge, fetched in the background; while it is 0 the back key
     * skips the not-done prompt.
     */
    private int successValue;
    /**
     * True once a subject with an answer is shown, which makes the back key offer the share
     * dialog; a share event or the give-up choice clears it.
     */
    private boolean shared = false;

    /**
     * 更新收藏图标；delay 为 true 时同时更新底部按钮（提交 / 分享）
     */
    @SuppressLint("SetTextI18n")
    private void updateAnswerButton(boolean delay) {
        // Nothing can be shown before a subject has loaded, and returning here also leaves the
        // draft paint listener unset until then.
        if (subject == null) {
            return;
        }

        if (subject.isCollected) {
            mCollectIcon.setImageResource(R.mipmap.subject_top_collect);
        } else {
            mCollectIcon.setImageResource(R.mipmap.subject_top_uncollect);
        }

        // With delay false only the collect icon changes, which is how onCollectLayClicked
        // refreshes after a toggle.
        if (delay) {
            // The exact label text is compared in onAnswerClicked and onClickBackBtnEvent, so
            // changing it changes their branching.
            if (TextUtils.isEmpty(subject.userAnswer)) {// 没有做题
                mAnswer.setBackground(mResources.getDrawable(R.drawable.subject_top_deep));
                mAnswer.setTextColor(mResources.getColor(R.color.white));
                mAnswer.setText("提交");
            }else {
                // Arms the share prompt in onClickBackBtnEvent; the label must keep the share word
                // because onAnswerClicked looks for it.
                shared = true;
                mAnswer.setBackground(mResources.getDrawable(R.drawable.button_selector_normal));
                mAnswer.setTextColor(mResources.getColor(R.color.white));
                mAnswer.setText("分享得" + shareValue + "成长值");
            }
        }
        //设置回调
        mDraftView.setOnPaintListener(() -> DailyPracticeActivity.this.updateDraftButtons());
    }

    private void initTitle(){
        mTitleTxt.setText("每日挑战");
    }

    /**
     * The redo icon follows canRedo, while the back and clean icons both follow canUndo, so
     * clearing shows as available exactly when there is something to undo.
     */
    private void updateDraftButtons() {
        if (mDraftView.canRedo()) {
            mDraftAdvance.setImageResource(R.mipmap.subject_draft_advance);
        } else {
            mDraftAdvance.setImageResource(R.mipmap.subject_draft_advance_no);
        }
        if (mDraftView.canUndo()) {
            mDraftBack.setImageResource(R.mipmap.subject_draft_back);
            mDraftClean.setImageResource(R.mipmap.subject_draft_clean);
        } else {
            mDraftBack.setImageResource(R.mipmap.subject_draft_back_no);
            mDraftClean.setImageResource(R.mipmap.subject_draft_clean_no);
        }
    }

    /**
     * Loads the subject by subjectId, used when the id came from the intent or from the practice
     * lookup in onCreate.
     */
    private void getData() {
        ApiClient.getInstance().getRecommendedCourses(subjectId, new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                dismissLoadingDialog();
                subject = Subject.parseObjectFromJSON(jsonObject.optJSONObject("subject"));
                ApiClient.getInstance().logEvent("page_daily_practice_180",
                        "practiceId",practiceId,
                        "grade",AppContext.getUser().grade,
                        "level","level"+subject.level);
                // Here the answer and collected flag come from top-level response fields, not from
                // the nested subject object.
                subject.userAnswer = jsonObject.optString("userAnswer");
                subject.isCollected = jsonObject.optBoolean("isCollected");
                // The fragment transaction has to run on the main thread, so the callback hands
                // off to showSubject.
                runOnUiThread(() -> showSubject());
            }

            private void showSubject() {
                int subjectMode;
                // Mode 1 means unanswered and mode 2 means answered; submitting later switches the
                // fragment to mode 2 as well.
                if (TextUtils.isEmpty(subject.userAnswer)) {
                    subjectMode = 1;
                } else {
                    subjectMode = 2;
                }
                subjectFragment = SubjectFragment.newInstance(subject, subjectMode, -1, "每日挑战");
                subjectFragment.setSubtitle(pageTitle);
                subjectFragment.setStemTopMargin(21);
                // replace swaps out any earlier fragment in subject_lay, so a reload does not
                // stack fragments.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.subject_lay, subjectFragment)
                        .commit();
                updateAnswerButton(true);
            }
        });
    }

    /**
     * Loads the challenge for practiceDate when no id was given; level is 1 below grade 10 and 2
     * otherwise, so grade 9 gives 1 and grade 10 gives 2.
     */
    private void loadByGrade() {
        int level;
        if (AppContext.getUser().grade < 10) {
            level = 1;
        } else {
            level = 2;
        }
        ApiClient.getInstance().getSearchResults(level, practiceDate, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                dismissLoadingDialog();
                subject = Subject.parseObjectFromJSON(object.optJSONObject("subject"));
                subject.isCollected = object.optBoolean("isCollected");
                // The subject id arrives as a string and is parsed for the later submit and
                // collect calls; a non-numeric value throws NumberFormatException.
                subjectId = Integer.parseInt(subject.subjectId);
                // This path supplies the title and practice id that the other paths get from the
                // intent or from the lookup.
                pageTitle = object.optString("section");
                practiceId = object.optInt("dpId");
                ApiClient.getInstance().logEvent("page_daily_practice_180",
                        "practiceId",practiceId,
                        "grade",AppContext.getUser().grade,
                        "level","level"+subject.level);
                runOnUiThread(() -> showSubject());
            }

            // Same placement steps as showSubject in getData; the two must be changed together.
            private void showSubject() {
                int subjectMode;
                if (TextUtils.isEmpty(subject.userAnswer)) {
                    subjectMode = 1;
                } else {
                    subjectMode = 2;
                }
                subjectFragment = SubjectFragment.newInstance(subject, subjectMode, -1, "每日挑战");
                subjectFragment.setSubtitle(pageTitle);
                subjectFragment.setStemTopMargin(21);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.subject_lay, subjectFragment)
                        .commit();
                updateAnswerButton(true);
            }
        });
    }

    /**
     * Launches by date string only, which leaves both ids at 0 so onCreate takes the date path.
     */
    public static void startWithName(Context context, String dailyPracticeName) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("extra_name", dailyPracticeName);
        context.startActivity(intent);
    }

    /**
     * Launches with a known subject id, so onCreate calls getData directly and uses the given
     * title as the subtitle.
     */
    public static void startWithIdAndTitle(Context context, int subjectId, String pageTitle, int practiceId) {
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("extra_id", subjectId);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_num", practiceId);
        context.startActivity(intent);
    }

    /**
     * Launches with only a practice id; onCreate first resolves the subject id and title from it.
     */
    public static void goToPage(Context context, int practiceId){
        Intent intent = new Intent(context, DailyPracticeActivity.class);
        intent.putExtra("extra_num", practiceId);
        context.startActivity(intent);
    }

    /**
     * The result can arrive after the subject loads, and successValue stays 0 until it does.
     */
    private void fetchSuccessValue() {
        ApiClient.getInstance().getUnreadCount(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                successValue = jsonObject.optInt("success");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_practice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Taken before any loading starts, so the measured duration includes the network wait.
        startTime = (int) (System.currentTimeMillis() / 1000);
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("extra_id", 0);
        pageTitle = intent.getStringExtra("extra_page_title");
        practiceId = intent.getIntExtra("extra_num",0);
        shareValue = SharedPrefsUtils.getInt2("u_value_practice_share_8", 50);
        practiceDate = intent.getStringExtra("extra_name");

        initTitle();

        // Each load path dismisses this dialog in its success callback; only the practice lookup
        // also dismisses it on failure.
        showLoadingDialog();
        fetchSuccessValue();
        // getIntExtra returns 0 for a missing extra, so 0 means absent: a subject id wins, then a
        // practice id, and otherwise the date path runs.
        if (subjectId != 0) {
            getData();
        } else if (practiceId != 0){
            ApiClient.getInstance().getStudyReport(practiceId, new JsonCallback(){
                @Override
                public void onFailure(Throwable statusCode, String content) {
                    super.onFailure(statusCode, content);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The lookup replaces pageTitle and subjectId with the practice's own values
                    // before the subject is loaded.
                    DailyPractice dailyPractice = DailyPractice.parseObjectFromJSON(jsonObject.optJSONObject("dailyPractice"));
                    pageTitle = dailyPractice.title;
                    subjectId = dailyPractice.subjectId;
                    getData();
                }
            });
        } else {
            loadByGrade();
        }
    }

    @Subscribe
    public void hasShared(MessageEvent messageEvent){
        if ("daily_practice_shared".equals(messageEvent.getType())) {
            shared = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (subjectFragment != null) {
                    subjectFragment.playVideo();
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.answer)
    public void onAnswerClicked() {
        if (subjectFragment == null || subjectFragment.subject == null) {
            return;
        }
        if (mAnswer.getText().toString().contains("分享")) {
            ApiClient.getInstance().logEvent("event_daily_practice_bottom_share");
            DailyPracticeShareActivity.start(this, "bottom");
            return;
        }
        // This check reads the activity's subject, while the submit below reads the fragment's
        // subject.
        if (TextUtils.isEmpty(subject.userAnswer)) {
            final AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance("你还没有选择答案", "退出", "继续答题");
            dialog.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("page_practice_not_done_finish");
                    finish();
                }
            });
            dialog.setRightClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("page_practice_not_done_continue");
                    dialog.dismissAllowingStateLoss();
                }
            });

            ApiClient.getInstance().logEvent("page_practice_not_done_window");
            showDialogFragment(dialog, "notDone");
            return;
        }
        // Seconds since startTime: opening at 1000 and tapping at 1075 gives 75.
        int duration = (int) (System.currentTimeMillis() / 1000 - startTime);
        ApiClient.getInstance().logEventWithLevel("time_daily_practice",duration);
        // 每日一题
        final Subject subjectt = subjectFragment.subject;
        // Sends the subject id, chosen answer and duration. On success the user's total becomes
        // totalValue, and a positive uValue is toasted as success or failure depending on whether
        // answer equals userAnswer.
        ApiClient.getInstance().getVerifyCode(subjectt.subjectId, subjectt.userAnswer, duration, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                AppContext.getUser().uValue = object.optInt("totalValue");
                int addUValue = object.optInt("uValue");
                if (addUValue > 0) {
                    if (subjectt.answer.equals(subjectt.userAnswer)) {
                        ToastUtils.showValueToast("挑战成功", addUValue);
                    }else {
                        ToastUtils.showValueToast("挑战失败", addUValue);
                    }
                }
                runOnUiThread(() -> refreshAfterSubmit());
            }

            private void refreshAfterSubmit() {
                updateAnswerButton(true);
                EventBus.getDefault().post(new MessageEvent("update_practice_number", null));
                // Only the date launch posts a list refresh: today's date posts no payload, and
                // any other date posts a DailyPractice with subjectId, date and dpId.
                if (practiceDate != null) {
                    if (DateUtils.isSameDayAsToday(DateUtils.parseDate(practiceDate).getTime())) {
                        EventBus.getDefault().post(new MessageEvent("refresh_daily_practice_list", null));
                    } else {
                        DailyPractice dailyPractice = new DailyPractice();
                        dailyPractice.subjectId = subjectId;
                        dailyPractice.date = DateUtils.parseDate(practiceDate);
                        dailyPractice.dpId = practiceId;
                        EventBus.getDefault().post(new MessageEvent("refresh_daily_practice_list", dailyPractice));
                    }
                }
            }
        });
        // Switched at once, without waiting for the submit response.
        subjectFragment.setMode(2);
        // A subject counts as wrong by type: type 1 when the answer differs, type 2 when it is
        // "wrong" or "1", and type 3 when it is anything but "12".
        boolean wrong1 = subjectt.type == 1 && !subjectt.userAnswer.equals(subjectt.answer);
        boolean wrong2 = subjectt.type == 2 && ("wrong".equals(subjectt.userAnswer) || "1".equals(subjectt.userAnswer));
        boolean wrong3 = subjectt.type == 3 && !"12".equals(subjectt.userAnswer);
        // 答错时自动收藏该题
        if (wrong1 || wrong2 || wrong3) {
            int level;
            // Grade 9 or below gives level 1, the same split as the other level checks.
            if (AppContext.getUser().grade <= 9) {
                level = 1;
            } else {
                level = 2;
            }
            // Answers longer than one character or empty are sent as "0", so "AB" becomes "0";
            // this overwrites the subject's stored answer after it was submitted.
            if (subjectt.userAnswer.length() > 1 || TextUtils.isEmpty(subjectt.userAnswer))
                subjectt.userAnswer = "0";
            // Sent with flag 3; on success the subject is marked collected on the UI thread and
            // the button is refreshed.
            ApiClient.getInstance().getLessonResources(subjectId, subjectt.userAnswer, 3, level, new JsonCallback() {
                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    runOnUiThread(() -> markCollected(subjectt));
                }

                private void markCollected(Subject subject) {
                    subject.isCollected = true;
                    updateAnswerButton(true);
                }
            });
        }
    }

    @OnClick(R.id.collect_lay)
    public void onCollectLayClicked() {
        if (subject == null) {
            return;
        }
        int collect;
        // Sends 1 to collect and 0 to uncollect; the flag is flipped locally right after, without
        // using the response.
        if (!subject.isCollected) {
            collect = 1;
        } else {
            collect = 0;
        }
        int level;
        // Unlike the other level checks, this one tolerates a missing user and then uses level 1.
        if (AppContext.getUser() == null || AppContext.getUser().grade < 10) {
            level = 1;
        } else {
            level = 2;
        }
        ApiClient.getInstance().getLessonResources(subjectId, null, collect, level, new JsonCallback());
        subject.isCollected = !subject.isCollected;
        if (subject.isCollected) {
            ApiClient.getInstance().logEvent("event_daily_subject_collect");
        } else {
            ApiClient.getInstance().logEvent("event_daily_subject_collect_cancel");
        }
        // false refreshes only the icon and leaves the bottom button as it is.
        updateAnswerButton(false);
    }

    /******************************* 草稿区域 **************************************/
    @OnClick(R.id.draft_btn)
    void onDraftBtnClicked() {
        // Ignored while the pad is already shown, so repeated taps do not restart the animation.
        if (mDraftLay.getVisibility() == View.VISIBLE) {
            return;
        }
        // Slides up from half the screen height while fading in over 300 ms; on a 1920-pixel
        // screen it starts 960 pixels below its place.
        ObjectAnimator translationYAnimator = AnimatorWrapper.createFloatAnimator(mDraftLay, "translationY", 300L, AppContext.getScreenHeight() / 2.0F, 0.0F);
        ObjectAnimator alphaAnimator = AnimatorWrapper.createFloatAnimator(mDraftLay, "alpha", 300L, 0.0F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the slide can be seen from the first frame.
                mDraftLay.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(300L);
        animatorSet.playTogether(translationYAnimator, alphaAnimator);
        animatorSet.start();
    }

    @OnClick(R.id.draft_close)
    void onDraftCloseClicked() {
        // The reverse of opening; the layout becomes GONE only once the animation ends, so it
        // stays visible while moving out.
        ObjectAnimator translationYAnimator = AnimatorWrapper.createFloatAnimator(mDraftLay, "translationY", 300L, 0.0F, AppContext.getScreenHeight() / 2.0F);
        ObjectAnimator alphaAnimator = AnimatorWrapper.createFloatAnimator(mDraftLay, "alpha", 300L, 1.0F, 0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDraftLay.setVisibility(View.GONE);
            }
        });
        animatorSet.setDuration(300L);
        animatorSet.playTogether(translationYAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Undo, redo and clear act on the draft view, and the icons update through the paint listener
     * set in updateAnswerButton.
     */
    @OnClick(R.id.draft_back)
    public void onDraftBackClicked(){
        mDraftView.undo();
    }

    @OnClick(R.id.draft_advance)
    public void onDraftAdvanceClicked(){
        mDraftView.redo();
    }

    @OnClick(R.id.draft_clean)
    public void onDraftCleanClicked(){
        mDraftView.clear();
    }

    /*****************************************************************************/

    @OnClick(R.id.back_lay)
    public void onViewClicked() {
        goBack();
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // The checks run in order and the first match consumes the back press: a fast repeat, an
        // open draft pad, an unsubmitted challenge with a known reward, a pending share offer, and
        // then default handling.
        if (AppUtils.isFastDoubleClick()) return true;
        if (mDraftLay.getVisibility() == View.VISIBLE) {
            onDraftCloseClicked();
            return true;
        }
        // A successValue of 0 means the reward is not known yet, and then no leave prompt is
        // shown.
        if (successValue != 0 && "提交".equals(mAnswer.getText().toString())) {
            ApiClient.getInstance().logEvent("page_daily_practice_window_back_not_done");
            final AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance("挑战成功可获得" + successValue + "成长值", "放弃", "继续挑战");
            dialog.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("event_daily_practice_window_back_not_done_cancel");
                    shared = false;
                    finish();
                }
            });
            dialog.setRightClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    ApiClient.getInstance().logEvent("event_daily_practice_window_back_not_done_to_do");
                }
            });
            showDialogFragment(dialog, "window");
            return true;
        }
        if (shared ) {
            ApiClient.getInstance().logEvent("page_daily_practice_window");
            final AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance("分享成功可获得" + shareValue + "成长值", "放弃", "分享");
            dialog.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ApiClient.getInstance().logEvent("event_daily_practice_window_cancel");
                    // Cleared before going back so the share offer condition is false from then
                    // on.
                    shared = false;
                    DailyPracticeActivity.this.goBack();
                }
            });
            dialog.setRightClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    ApiClient.getInstance().logEvent("event_daily_practice_window_share");
                    DailyPracticeShareActivity.start(DailyPracticeActivity.this, "window");
                }
            });
            showDialogFragment(dialog, "window");
            return true;
        }
        // Records whether the subject was done, judged by the label, before the normal back
        // handling.
        if ("提交".equals(mAnswer.getText().toString())) {
            ApiClient.getInstance().logEvent("event_daily_practice_back", "needShowShareWindow", false, "done", "subjectNotDone");
        } else {
            ApiClient.getInstance().logEvent("event_daily_practice_back", "needShowShareWindow", shared, "done", "subjectDone");
        }
        return super.onClickBackBtnEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        Jzvd jzvd = Jzvd.CURRENT_JZVD;
        // Pauses only a player that is currently playing, through both its state handler and its
        // media interface.
        if (jzvd != null && jzvd.state == Jzvd.STATE_PLAYING) {
            jzvd.onStatePause();
            Jzvd.CURRENT_JZVD.mediaInterface.pause();
        }
    }
}
