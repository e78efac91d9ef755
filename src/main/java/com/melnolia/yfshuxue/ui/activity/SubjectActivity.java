/*
 * Runs one question session: it takes a subject list, an optional paper and a mode from the
 * launching Intent, shows the subjects through a pager fragment and tracks time and answers until
 * hand-in. Mode picks which timer runs and which bars show. In answer modes consumeTime counts up
 * from a chronometer; in exam mode it counts down to the paper's end time. On submit, buildAnswers
 * scores every subject, reports right and wrong ones and forms a colon-joined answer string, which
 * goes to the server before the report screen opens. A drawing board keeps one history per
 * subject, swapped in when the page changes.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import android.animation.AnimatorListenerAdapter;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.AnswerCardDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.PaperAnswerCardDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.SubjectGestureDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.SubjectFragment;
import com.melnolia.yfshuxue.ui.fragment.SubjectPagerFragment;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.draft.DraftHistory;
import com.melnolia.yfshuxue.widget.draft.DraftView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class SubjectActivity extends BaseActivity {

    //普通刷题模式(答案)
    public static final int COMMON_ANSWER_MODE = 1;
    //普通刷题模式(解析)
    public static final int COMMON_EXPLAIN_MODE = 2;
    //试卷答题模式
    public static final int PAPER_ANSWER_MODE = 3;
    //试卷解析模式
    public static final int PAPER_EXPLAIN_MODE = 4;
    //考试答题模式
    public static final int EXAM_ANSWER_MODE = 5;
    //练习
    public static final int PRACTICE_ANSWER_MODE = 6;
    //大题练习
    public static final int PRACTICE_BIG_SUBJECT_MODE = 7;
    /**
     * Modes in this list only show answers: setViewVisibility hides the timers and bottom bar for
     * them, and back navigation skips the quit dialog.
     */
    public static final ArrayList<Integer> explainModes = new ArrayList<>();

    static {
        explainModes.add(COMMON_EXPLAIN_MODE);
        explainModes.add(PAPER_EXPLAIN_MODE);
    }

    /**
     * One DraftHistory per subject, filled in setData and indexed by the subject position in
     * refreshPosition, so each question keeps its own drawing.
     */
    private List<DraftHistory> draftBeanList = new ArrayList<>();
    @BindView(R.id.title)
    TextView mTitleTxt;
    //画板
    @BindView(R.id.draftView)
    DraftView mDraftView;
    @BindView(R.id.time)
    Chronometer mTime;
    @BindView(R.id.timeLay)
    View mTimeLay;
    @BindView(R.id.mCollectIcon)
    ImageView mCollectIcon;
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.downTime)
    TimeTextView mDownTime;
    @BindView(R.id.downTimeLay)
    View mDownTimeLay;
    @BindView(R.id.tv_count)
    TextView mCount;
    @BindView(R.id.bottomLay)
    View mBottomLay;
    @BindView(R.id.answerBtn)
    TextView mAnswerBtn;
    @BindView(R.id.clock)
    ImageView mClock;
    @BindView(R.id.answerCardLay)
    View mAnswerCardLay;
    @BindView(R.id.answerCardIcon)
    ImageView mAnswerCardIcon;
    //画布布局
    @BindView(R.id.draftLay)
    View mDraftLay;
    @BindView(R.id.draft_back)
    ImageView mDraftBack;
    @BindView(R.id.draft_advance)
    ImageView mDraftAdvance;
    @BindView(R.id.draft_clean)
    ImageView mDraftClean;
    /**
     * Falls back to an empty title when the Intent carries none.
     */
    private String mTitle = "";
    private CountDownTimer countDownTimer;
    private String mAnswers;
    /**
     * Seconds spent, raised once per chronometer or countdown tick, sent with the hand-in and
     * passed to the report screens.
     */
    private int consumeTime = 0;
    /**
     * Correct answers counted by the last buildAnswers run and sent with the study record.
     */
    private int rightNum = 0;
    private SubjectPagerFragment mSubjectViewPagerFragment;
    private Paper mPaper;
    /**
     * Paper score before the first hand-in attempt; null until handInPaper first runs.
     */
    private Integer paperStartScore;
    //数据
    private ArrayList<Subject> mSubjects = new ArrayList<>();
    //分享
    private String mSection = "";
    /**
     * Read from the "extra_share_content" extra, with 1 when absent.
     */
    private int mDiscipline = 1;
    //模式
    private int mMode;
    /**
     * pageTime marks the last onResume; pageStayTime adds up the milliseconds between each resume
     * and the next pause or back press.
     */
    private long pageTime, pageStayTime = 0;
    /**
     * Kept so cancelScrollRunnable can remove a delayed page move before it runs.
     */
    private Runnable scrollNextRunnable;
    private String description;
    /**
     * Distinct pager positions shown so far, counted once each in refreshPosition.
     */
    private ArrayList<Integer> viewedPositions = new ArrayList<>();

    /**
     * Scores every subject in list order and builds mAnswers, where each subject adds its answer
     * and a colon, or "空" when empty; for example answers "A", none and "right" give "A:空:right:".
     * Points are added onto the existing mPaper.score, so the caller decides the starting value.
     */
    private void buildAnswers() {
        // How many elective questions may still count; each correct elective of type 3 uses one,
        // so with a limit of 1 and two full-mark electives only the first one's points are added.
        int electiveLeft = mPaper == null ? 0 : mPaper.electiveCalNum;
        StringBuilder sb = new StringBuilder();
        int emptyNum = 0;
        int errorNum = 0;
        // Reset here because this method can run more than once on the same activity.
        rightNum = 0;
        for (Subject subject : mSubjects) {
            // An empty answer counts as empty, not wrong, but is still reported through
            // uploadWrongSubject.
            if (TextUtils.isEmpty(subject.userAnswer)) {
                sb.append("空").append(":");
                uploadWrongSubject(subject);
                emptyNum++;
            } else {
                sb.append(subject.userAnswer).append(":");
                if (isAnswerRight(subject)) {
                    //答对了
                    rightNum++;
                    if (mPaper != null) {
                        // Type 3 questions carry their points in userAnswer, so the text is parsed
                        // as a number; other types add the subject's fixed score.
                        if (subject.type == 3) {
                            //非备选题都计分
                            if (TextUtils.isEmpty(subject.electiveDes)) {
                                mPaper.score += Integer.valueOf(subject.userAnswer);
                            }
                            //备选题计算满足剩余备选数量
                            if (!TextUtils.isEmpty(subject.electiveDes) && electiveLeft > 0) {
                                electiveLeft--;
                                mPaper.score += Integer.valueOf(subject.userAnswer);
                            }
                        } else {
                            mPaper.score += subject.score;
                        }
                    }
                    uploadRightSubject(subject);
                } else {
                    errorNum++;
                    //答错了
                    if (subject.type == 3) {
                        if (!"空".equals(subject.userAnswer) && mPaper != null) {
                            try {
                                mPaper.score += Integer.parseInt(subject.userAnswer);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                    uploadWrongSubject(subject);
                }
            }
        }
        // Kept in the field so handInPractice can split it again for the study record.
        mAnswers = sb.toString();
        if (mPaper != null)
            mPaper.answer = mAnswers;
        // Logs the total count, then each of the empty, wrong and right counts only when above
        // zero.
        ApiClient.getInstance().logEventWithLevel("event_subject_answer", mSubjects.size(), "description", description);
        if (emptyNum > 0)
            ApiClient.getInstance().logEventWithLevel("event_subject_answer_empty", emptyNum, "description", description);
        if (errorNum > 0)
            ApiClient.getInstance().logEventWithLevel("event_subject_answer_wrong", errorNum, "description", description);
        if (rightNum > 0)
            ApiClient.getInstance().logEventWithLevel("event_subject_answer_right", rightNum, "description", description);
    }

    /**
     * Opens a session for a paper; position is not passed, so setData starts on the first subject.
     */
    public static void goToPage(Context context, int mode, ArrayList<Subject> subjects, String title, Paper paper, String desc) {
        Intent in = new Intent(context, SubjectActivity.class);
        in.putExtra("extra_parcel", paper);
        in.putExtra("extra_mode", mode);
        in.putExtra("extra_page_title", title);
        in.putExtra("extra_parcel_list", subjects);
        in.putExtra("extra_name", desc);
        context.startActivity(in);
    }

    /**
     * Opens a session for a paper at a given starting subject index.
     */
    public static void goToPage(Context context, int mode, ArrayList<Subject> subjects, String title, Paper paper, int position, String desc) {
        Intent in = new Intent(context, SubjectActivity.class);
        in.putExtra("extra_position", position);
        in.putExtra("extra_mode", mode);
        in.putExtra("extra_page_title", title);
        in.putExtra("extra_parcel_list", subjects);
        in.putExtra("extra_parcel", paper);
        in.putExtra("extra_name", desc);
        context.startActivity(in);
    }

    /**
     * Opens a practice session without a paper; section and discipline travel under the share
     * extras and come back as mSection and mDiscipline, and a section that is not blank makes
     * handInPractice upload a study record.
     */
    public static void goToPage(Context context, int mode, ArrayList<Subject> subjects, String title, String desc, String section, int discipline) {
        Intent in = new Intent(context, SubjectActivity.class);
        in.putExtra("extra_mode", mode);
        in.putExtra("extra_page_title", title);
        in.putExtra("extra_parcel_list", subjects);
        in.putExtra("extra_share_title", section);
        in.putExtra("extra_share_content", discipline);
        in.putExtra("extra_name", desc);
        context.startActivity(in);
    }

    /**
     * Opens a plain practice session with no paper, section or start position.
     */
    public static void goToPage(Context context, int mode, ArrayList<Subject> subjects, String title, String desc) {
        Intent in = new Intent(context, SubjectActivity.class);
        in.putExtra("extra_mode", mode);
        in.putExtra("extra_page_title", title);
        in.putExtra("extra_parcel_list", subjects);
        in.putExtra("extra_name", desc);
        context.startActivity(in);
    }

    /**
     * Hand-in for the count-up and exam modes. It scores first so mAnswers and rightNum are ready,
     * then uploads, then opens the report screen and finishes without waiting for the upload
     * callbacks.
     */
    private void handInPractice() {
        buildAnswers();
        dismissAnswerCard();
        if (mPaper != null) {
            mPaper.consumeTime = consumeTime;
            ApiClient apiClient = ApiClient.getInstance();
            // The callback only posts UPDATE_PAPER_LIST so other screens can refresh the paper
            // list.
            apiClient.getExamRecords(mPaper.paperId, mPaper.score, mPaper.answer, 0, consumeTime, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("UPDATE_PAPER_LIST", mPaper.answer));
                }
            });
        } else {
            if (!TextFormatUtils.isBlank(mSection)) {
                //分享
                try {
                    JSONObject answer = new JSONObject();
                    // Splitting drops the trailing empty piece after the last colon, so there is
                    // one piece per subject; any subject past the end of the pieces is sent as
                    // "空".
                    String[] mAnswer = mAnswers.split(":");
                    int answeredCount = mAnswer.length;
                    int subjectCount = mSubjects.size();
                    for (int i = 0; i < subjectCount; i++) {
                        // Builds a JSON object keyed by subjectId with each subject's answer text.
                        answer.put(mSubjects.get(i).subjectId, i < answeredCount ? mAnswer[i] : "空");
                    }
                    ApiClient apiClient = ApiClient.getInstance();
                    apiClient.uploadStudyRecord(mSection, mDiscipline, consumeTime, answer.toString(), subjectCount, rightNum, new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {

                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        ApiClient.getInstance().logEventWithLevel("time_do_subject", consumeTime, "desc", description);
        // With no paper the report gets only the subjects; with a paper it also gets the scored
        // paper.
        if (mPaper == null) {
            PracticeReportActivity.startWithSubjects(SubjectActivity.this, mSubjects, mMode, consumeTime, mTitle, description);
        } else {
            PracticeReportActivity.startWithPaper(SubjectActivity.this, mSubjects, mMode, consumeTime, mTitle, mPaper, description);
        }
        finish();
    }

    /**
     * Type 1 needs the exact stored answer, type 2 needs the literal "right", and type 3 needs the
     * full score as text, for example "12" when score is 12. Other types are never right.
     */
    private boolean isAnswerRight(Subject subject) {
        return (subject.type == 1 && subject.answer.equals(subject.userAnswer)) ||
                (subject.type == 2 && "right".equals(subject.userAnswer)) ||
                (subject.type == 3 && String.valueOf(subject.score).equals(subject.userAnswer));
    }

    /**
     * Reads every extra, shows the pager and wires the drawing board; onCreate calls it after
     * ButterKnife binding, because it writes to bound views.
     */
    private void setData() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("extra_position", 0);
        // Without a mode extra the session runs in COMMON_ANSWER_MODE.
        mMode = intent.getIntExtra("extra_mode", COMMON_ANSWER_MODE);
        description = intent.getStringExtra("extra_name");
        String title = intent.getStringExtra("extra_page_title");
        mSection = intent.getStringExtra("extra_share_title");
        mDiscipline = intent.getIntExtra("extra_share_content", 1);
        mTitle = title == null ? mTitle : title;
        mPaper = intent.getParcelableExtra("extra_parcel");
        ArrayList<Subject> subjects = intent.getParcelableArrayListExtra("extra_parcel_list");
        // A missing subject list leaves the empty list, so the counter shows "/0".
        mSubjects = subjects == null ? mSubjects : subjects;
        mTitleTxt.setText(mTitle);
        for (Subject subject : mSubjects) {
            if (subject.type == 3) {
                // A type 3 subject with no score gets 12, which sets its full mark for
                // isAnswerRight and scoring.
                if (subject.score == 0) {
                    subject.score = 12;
                }
            }
        }
        // The pager fragment is created once; if it already exists only its mode and page are
        // updated.
        if (mSubjectViewPagerFragment == null) {
            mSubjectViewPagerFragment = SubjectPagerFragment.newInstance(mSubjects, mMode, position, mPaper, description);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.paperContainer, mSubjectViewPagerFragment);
            transaction.commit();
        } else {
            mSubjectViewPagerFragment.setMode(mMode);
            mSubjectViewPagerFragment.setCurrentPage(position, false);
        }
        mCount.setText("/" + mSubjects.size());
        // Shows the 1-based index of the starting subject.
        mIndex.setText("" + (position + 1));
        setViewVisibility();
        // After each stroke, redo and undo availability pick the active or inactive icons; clear
        // follows undo, since there is only something to clear while undo is possible.
        mDraftView.setOnPaintListener(() -> {
            if (mDraftView.canRedo()) {
                mDraftAdvance.setImageResource(R.drawable.nav_advance_a);
            } else {
                mDraftAdvance.setImageResource(R.drawable.nav_advance);
            }
            if (mDraftView.canUndo()) {
                mDraftBack.setImageResource(R.drawable.nav_back_a);
                mDraftClean.setImageResource(R.drawable.nav_clean_a);
            } else {
                mDraftBack.setImageResource(R.drawable.nav_back);
                mDraftClean.setImageResource(R.drawable.nav_clean);
            }
        });
        // Adds one history per subject so that refreshPosition can look up draftBeanList by
        // subject index.
        for (int i = 0; i < mSubjects.size(); i++) {
            draftBeanList.add(new DraftHistory());
        }
    }

    /**
     * Shows the bars for the current mode and starts its timer; exam mode with a paper counts
     * down, big-subject mode runs no timer and hides the answer card, and every other answer mode
     * counts up.
     */
    private void setViewVisibility() {
        if (explainModes.contains(mMode)) {
            mDownTimeLay.setVisibility(View.GONE);
            mTimeLay.setVisibility(View.GONE);
            mBottomLay.setVisibility(View.GONE);
        } else if (EXAM_ANSWER_MODE == mMode && mPaper != null) {
            mTimeLay.setVisibility(View.GONE);
            mDownTimeLay.setVisibility(View.VISIBLE);
            mBottomLay.setVisibility(View.VISIBLE);
            // Milliseconds left until the paper's end time, which the timer text and the
            // CountDownTimer both start from.
            long endTime = mPaper.endTime.getTime() - System.currentTimeMillis();
            mDownTime.start(DateUtils.splitDuration(endTime / 1000), 1);
            // Ticks once per second, raising consumeTime and the on-screen countdown; when time
            // runs out it hands in on its own through submitAnswer.
            countDownTimer = new CountDownTimer(endTime, 1000) {

                public void onTick(long millisUntilFinished) {
                    consumeTime++;
                    mDownTime.tick(1);
                }

                public void onFinish() {
                    submitAnswer();
                }
            }.start();
        } else if (PRACTICE_BIG_SUBJECT_MODE == mMode){
            mTimeLay.setVisibility(View.GONE);
            mDownTimeLay.setVisibility(View.GONE);
            mBottomLay.setVisibility(View.VISIBLE);
            mAnswerCardLay.setVisibility(View.GONE);
        } else {
            mTimeLay.setVisibility(View.VISIBLE);
            mDownTimeLay.setVisibility(View.GONE);
            // The chronometer ticks about once per second, so consumeTime holds seconds.
            mTime.setOnChronometerTickListener(chronom -> consumeTime++);
            mTime.start();
            mTime.setBase(SystemClock.elapsedRealtime());
            mBottomLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paper modes use the paper answer card with the paper; the others use the general card, which
     * also gets the elapsed time and title. Both share one tag so dismissAnswerCard can find
     * either.
     */
    private void showAnswerCard() {
        if (PAPER_ANSWER_MODE == mMode || PAPER_EXPLAIN_MODE == mMode) {
            PaperAnswerCardDialogFragment answerCardDialog = PaperAnswerCardDialogFragment.newInstance(mPaper, mSubjects, mMode);
            showDialogFragment(answerCardDialog, "answerCardTag");
        } else {
            AnswerCardDialogFragment answerCardDialog = AnswerCardDialogFragment.newInstance(mMode, mSubjects, consumeTime, mTitle);
            showDialogFragment(answerCardDialog, "answerCardTag");
        }
    }

    private void showSubjectGestureTip() {
        // The gesture tip shows until the stored flag equals 1; this method only reads the flag.
        boolean hasShow = SharedPrefsUtils.getInt2("subject_gesture_tip", 0) == 1;
        if (!hasShow) {
            SubjectGestureDialogFragment subjectGestureDialog = new SubjectGestureDialogFragment();
            showDialogFragment(subjectGestureDialog, "subjectGestureTip");
        }
    }

    /**
     * Reports a correct answer; the fifth character of the subject id picks discipline 1 when it
     * is '0' and 2 otherwise. An answer longer than one character is sent as "1".
     */
    private void uploadRightSubject(Subject subject) {
        int discipline = subject.id.charAt(4) == '0' ? 1 : 2;
        String userAnswer = subject.userAnswer;
        if (userAnswer.length() > 1) {
            userAnswer = "1";
        }
        // subjectId must be numeric text, as parseInt throws otherwise.
        ApiClient.getInstance().getLessonResources(Integer.parseInt(subject.subjectId), userAnswer, 2, discipline, new JsonCallback());
    }

    /**
     * Reports an empty or wrong answer and marks the subject as collected in memory; with a paper
     * its discipline replaces the one taken from the id.
     */
    private void uploadWrongSubject(Subject subject) {
        subject.isCollected = true;
        int discipline;
        if (mPaper != null) {
            discipline = mPaper.discipline;
        } else {
            discipline = subject.id.charAt(4) == '0' ? 1 : 2;
        }
        String userAnswer = subject.userAnswer;
        // Empty answers and answers longer than one character are sent as "0".
        if (TextUtils.isEmpty(userAnswer) || userAnswer.length() > 1) {
            userAnswer = "0";
        }
        ApiClient.getInstance().getLessonResources(Integer.parseInt(subject.subjectId), userAnswer, 3, discipline, new JsonCallback());
    }

    /**
     * Stops a pending delayed move to the next page and clears the field.
     */
    public void cancelScrollRunnable() {
        if (scrollNextRunnable != null) {
            AppContext.getHandler().removeCallbacks(scrollNextRunnable);
            scrollNextRunnable = null;
        }
    }

    /**
     * Removes whichever answer card is open; the state-loss variant lets this run even after the
     * activity's state is saved.
     */
    public void dismissAnswerCard() {
        //取消答题卡弹窗
        DialogFragment answerCardDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("answerCardTag");
        if (answerCardDialog != null)
            answerCardDialog.dismissAllowingStateLoss();
    }

    /*提交试卷*/
    public void handInPaper() {
        // The loading dialog stays up until the request succeeds or fails.
        showLoadingDialog();
        // A retry after a failed hand-in scores again from the paper's own starting score.
        if (paperStartScore == null)
            paperStartScore = mPaper.score;
        // Resetting before buildAnswers keeps a retry from adding the same points twice.
        mPaper.score = paperStartScore;
        buildAnswers();
        mPaper.consumeTime = consumeTime;
        // Sends mAnswers; buildAnswers has already copied the same string into mPaper.answer.
        ApiClient.getInstance().getExamRecords(mPaper.paperId, mPaper.score, mAnswers, 0, consumeTime, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Only on success do the timer stop, the card close and the paper report open.
                mTime.stop();
                dismissLoadingDialog();
                dismissAnswerCard();
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("UPDATE_PAPER_LIST", mPaper.answer));
                PaperReportActivity.goToPage(SubjectActivity.this, mPaper);
            }

            @Override
            public void onFailure(Throwable connectException, String strMsg) {
                dismissLoadingDialog();
                // On failure the paper stays open with its score set back to the start value on
                // the next try.
                handleError(connectException);
            }
        });
    }

    @OnClick(R.id.answerCardLay)
    public void onAnswerCardLayClicked() {
        ApiClient.getInstance().logEvent("event_answer_card_lay", "desc", description);
        showAnswerCard();
    }

    /**
     * Back press: an open drawing board closes first. In answer modes with no answers the page
     * closes at once; with any answer a dialog asks first. Explain modes log time spent and use
     * the default back handling.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        //返回
        if (mDraftLay.getVisibility() == View.VISIBLE) {
            onDraftCloseClicked();
            return true;
        }
        if (!explainModes.contains(mMode)) {
            // Stops at the first subject with any answer text.
            boolean hasAnswer = false;
            for (Subject subject : mSubjects) {
                if (!TextUtils.isEmpty(subject.userAnswer)) {
                    hasAnswer = true;
                    break;
                }
            }
            if (!hasAnswer) {
                ApiClient.getInstance().logEvent("event_paper_back", "desc", description);
                // Adds the time since the last resume, as onPause has not run yet.
                pageStayTime += System.currentTimeMillis() - pageTime;
                ApiClient.getInstance().logEventWithLevel("time_subject_answer_quit", (int) (pageStayTime / 1000), "desc", description);
                // The viewed-question count is logged only when the description is exactly "大题解析".
                if("大题解析".equals(description)){
                    ApiClient.getInstance().logEventWithLevel("number_big_subject_viewed_number",viewedPositions.size());
                }
                mTime.stop();
                // Without this cancel the countdown could still call submitAnswer after the page
                // has closed.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                finish();
            } else {
                AlertEditDialogFragment editDialogFragment = AlertEditDialogFragment.newInstance("退出后将不会保留作答进度", "退出", "继续答题");
                // Only the dialog's right-hand button is wired; it stops both timers and closes
                // without handing in.
                editDialogFragment.setRightClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mTime.stop();
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        ApiClient.getInstance().logEvent("event_paper_back", "desc", description);
                        finish();
                    }
                });
                showDialogFragment(editDialogFragment, "paperQuit");
            }
            return true;
        } else {
            pageStayTime += System.currentTimeMillis() - pageTime;
            ApiClient.getInstance().logEventWithLevel("time_subject_explain_quit", (int) (pageStayTime / 1000), "desc", description);
            return super.onClickBackBtnEvent();
        }
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        goBack();
    }

    /**
     * Toggles collection of the current subject. The request is sent with 0 when it was collected
     * and 1 when not, the flag is then flipped, and the new state goes to other screens over
     * EventBus.
     */
    @OnClick(R.id.collectLay)
    public void onCollectLayClicked() {
        // The index check guards against the pager position running past the subject list.
        if (mSubjects != null && mSubjectViewPagerFragment != null && mSubjectViewPagerFragment.getPaperPosition() < mSubjects.size()) {
            Subject mSubject = mSubjects.get(mSubjectViewPagerFragment.getPaperPosition());
            if (mSubject != null && !TextUtils.isEmpty(mSubject.id)) {
                // The fifth character of the id picks the discipline, the same rule as
                // uploadRightSubject.
                int discipline = mSubject.id.charAt(4) == '0' ? 1 : 2;
                ApiClient.getInstance().getLessonResources(Integer.parseInt(mSubject.subjectId), null, mSubject.isCollected ? 0 : 1, discipline, new JsonCallback());
                mSubject.isCollected = !mSubject.isCollected;
                if (mSubject.isCollected) {
                    mCollectIcon.setImageResource(R.drawable.subject_collected);
                    ApiClient.getInstance().logEvent("event_subject_collect", "desc", description);
                } else {
                    mCollectIcon.setImageResource(R.drawable.subject_uncollect);
                    ApiClient.getInstance().logEvent("event_subject_collect_cancel", "desc", description);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("subjectId", mSubject.subjectId);
                    jsonObject.put("isCollected", mSubject.isCollected);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("subject_collect", jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);
        setData();
        showSubjectGestureTip();
    }

    @OnClick(R.id.draft_advance)
    public void onDraftAdvanceClicked() {
        mDraftView.redo();
    }

    @OnClick(R.id.draft_back)
    public void onDraftBackClicked() {
        mDraftView.undo();
    }

    /**
     * Opens the drawing board by sliding it up from half the screen height while fading in over
     * 300 ms.
     */
    @OnClick(R.id.draftBtn)
    void onDraftBtnClicked() {
        ObjectAnimator objectAnimator1 = AnimatorWrapper.createFloatAnimator(mDraftLay, "translationY", 300, AppContext.getScreenHeight() / 2F, 0);
        ObjectAnimator objectAnimator2 = AnimatorWrapper.createFloatAnimator(mDraftLay, "alpha", 300, 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the slide-in can be seen.
                mDraftLay.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    @OnClick(R.id.draft_clean)
    public void onDraftCleanClicked() {
        mDraftView.clear();
    }

    /**
     * Closes the drawing board with the reverse slide and fade.
     */
    @OnClick(R.id.draftClose)
    void onDraftCloseClicked() {
        ObjectAnimator objectAnimator1 = AnimatorWrapper.createFloatAnimator(mDraftLay, "translationY", 300, 0, AppContext.getScreenHeight() / 2F);
        ObjectAnimator objectAnimator2 = AnimatorWrapper.createFloatAnimator(mDraftLay, "alpha", 300, 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end so the slide-out stays visible.
                mDraftLay.setVisibility(View.GONE);
            }
        });
        animatorSet.setDuration(300);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    /**
     * "Next" button: ignores fast repeat taps and non-subject pages, then moves on after the delay
     * in scrollToNextPage, or opens the answer card on the last subject.
     */
    @OnClick(R.id.answerBtn)
    public void onMAnswerBtnClicked() {
        if (ClickUtils.isFastClick()) return;
        if (!(mSubjectViewPagerFragment.getCurrentFragment() instanceof SubjectFragment)) return;
        scrollToNextPage(mSubjectViewPagerFragment.getPaperPosition());
        // The next-button event is logged only when the subject is not the last one.
        if (mSubjectViewPagerFragment.getPaperPosition() < mSubjects.size() - 1)
            ApiClient.getInstance().logEvent("event_subject_page_btn_next", "desc", description);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume this counts only the time the page is in the foreground.
        pageStayTime += System.currentTimeMillis() - pageTime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageTime = System.currentTimeMillis();
    }

    /**
     * Called when the pager settles on a page; it updates the counter, bottom bar, next button,
     * collect icon and drawing history for that subject.
     */
    @Override
    public void refreshPosition(int pos) {
        ApiClient.getInstance().logEvent("event_subject_scrolled", "desc", description);
        if(!viewedPositions.contains(pos)){
            viewedPositions.add(pos);
        }
        mIndex.setText("" + (mSubjectViewPagerFragment.getPaperPosition() + 1));
        // In paper answer mode the bottom bar is hidden on the paper's divide positions.
        if (PAPER_ANSWER_MODE == mMode && mPaper != null && mPaper.dividePositions.contains(mSubjectViewPagerFragment.getPosition())) {
            mBottomLay.setVisibility(View.GONE);
        } else {
            mBottomLay.setVisibility(View.VISIBLE);
        }
        // In explain and big-subject modes the last page disables the next button; other modes
        // keep it on so the last tap can open the answer card.
        if (explainModes.contains(mMode) || PRACTICE_BIG_SUBJECT_MODE == mMode) {
            if (pos == mSubjectViewPagerFragment.getItemCount() - 1) {
                mAnswerBtn.setText("这是最后一题");
                mAnswerBtn.setBackgroundResource(R.drawable.dotted_circle_corner_10);
                mAnswerBtn.setEnabled(false);
            } else {
                mAnswerBtn.setText("下一题");
                mAnswerBtn.setEnabled(true);
                mAnswerBtn.setBackgroundResource(R.drawable.green_corner_22);
            }
        } else {
            mAnswerBtn.setText("下一题");
            mAnswerBtn.setEnabled(true);
            mAnswerBtn.setBackgroundResource(R.drawable.green_corner_22);
        }
        int index = mSubjectViewPagerFragment.getPaperPosition();
        // Returns before reading mSubjects or draftBeanList when the index is past the list.
        if (index >= mSubjects.size()) {
            return;
        }
        Subject subject = mSubjects.get(mSubjectViewPagerFragment.getPaperPosition());
        if (subject.isCollected) {
            mCollectIcon.setImageResource(R.drawable.subject_collected);
        } else {
            mCollectIcon.setImageResource(R.drawable.subject_uncollect);
        }
        // Swaps in the history kept for this subject, so drawings stay with their question.
        mDraftView.setHistory(draftBeanList.get(index));
    }

    /**
     * Waits 300 ms, then moves one page forward, or opens the answer card when paperPosition was
     * already the last subject. paperPosition is read when the move is scheduled, not when it
     * runs.
     */
    public void scrollToNextPage(int paperPosition) {
        scrollNextRunnable = () -> {
            if (paperPosition < mSubjects.size() - 1) {
                mSubjectViewPagerFragment.setCurrentPage(mSubjectViewPagerFragment.getPosition() + 1, true);
                ApiClient.getInstance().logEvent("event_subject_page_next", "desc", description);
            } else {
                showAnswerCard();
            }
        };
        AppContext.getHandler().postDelayed(scrollNextRunnable, 300);
    }

    /**
     * Jumps to a chosen subject with animation.
     */
    public void setCurrentSubject(int nextPos) {
        ApiClient.getInstance().logEvent("event_subject_answer_card_set_current", "desc", description);
        mSubjectViewPagerFragment.setCurrentPage(nextPos,true);
    }

    /**
     * Stops both timers first so consumeTime no longer changes, then hands in by mode; explain and
     * big-subject modes do nothing here.
     */
    public void submitAnswer() {
        mTime.stop();
        if (countDownTimer != null)
            countDownTimer.cancel();
        //提交试卷
        if (COMMON_ANSWER_MODE == mMode || EXAM_ANSWER_MODE == mMode || PRACTICE_ANSWER_MODE == mMode) {
            handInPractice();
        } else if (PAPER_ANSWER_MODE == mMode) {
            handInPaper();
        }
    }
}
