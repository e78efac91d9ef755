/*
 * Runs a question-answering screen whose behaviour depends on an integer mode read from the
 * launching Intent. The activity shows the Subject list in a SubjectPagerFragment. The bottom
 * buttons, the score chips and the confirm button write Subject.userAnswer and then, after a short
 * delay, call recordAnswer, which moves to the next page or ends the set. submitAnswer picks the
 * ending by mode. buildAnswers turns the answers into one string and reports each answer that
 * changed through ApiClient. Back presses open confirmation dialogs, and the tag of the confirmed
 * dialog comes back through setExtraData, which starts the matching exit or submission.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.AnswerCardDialogFragment;
import com.melnolia.yfshuxue.ui.dialog.LoadingDialog;
import com.melnolia.yfshuxue.ui.dialog.PaperAnswerCardDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.ExerciseSectionFragment;
import com.melnolia.yfshuxue.ui.fragment.SubjectLayFragment;
import com.melnolia.yfshuxue.ui.fragment.SubjectPagerFragment;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.BroadcastHelper;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import android.animation.AnimatorListenerAdapter;
import callback.SingleClickListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OldSubjectActivity extends BaseActivity {

    @BindView(R.id.chose_score)
    TextView mChoseScore;
    @BindView(R.id.page_title)
    TextView mPageTitle;
    @BindViews({R.id.score_1, R.id.score_2, R.id.score_3, R.id.score_4, R.id.score_5})
    List<TextView> mScoreViews;
    @BindView(R.id.score_btn_lay)
    LinearLayout mScoreChooseLay;
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.right_face)
    ImageView mRightFace;
    @BindView(R.id.wrong_face)
    ImageView mWrongFace;
    @BindView(R.id.right_btn)
    LinearLayout mRightBtn;
    @BindView(R.id.wrong_btn)
    LinearLayout mWrongBtn;
    @BindView(R.id.answer_confirm)
    TextView mAnswerConfirm;
    @BindView(R.id.time)
    Chronometer mTime;
    @BindView(R.id.down_time)
    TimeTextView mDownTime;

    @BindView(R.id.total)
    TextView mTotal;
    /**
     * Set up in initFromIntent. Every click handler asks it for the current page and casts that
     * page to SubjectLayFragment.
     */
    private SubjectPagerFragment subjectPager;

    private String groupId = "";
    private String pageTitle = "";
    /**
     * Number of correct subjects. It is only valid after buildAnswers, and submitPractice sends
     * it.
     */
    private int rightCount;
    /**
     * Counts chronometer ticks, one per second while the count-up runs. It is passed on as the
     * time spent to the reports, the answer card and the paper submission.
     */
    private int elapsedCount = 0;
    private Paper paper;
    /**
     * Colon-separated answer string, filled by buildAnswers. It is null until buildAnswers has run
     * once.
     */
    private String answers;
    private ArrayList<Subject> subjects = new ArrayList<>();
    private int mode;
    /**
     * Round number from extra_num. Any non-zero value retitles the page, and in mode 9 it decides
     * whether another round or the grading page follows.
     */
    private int roundNum = 0;
    private CountDownTimer countDownTimer;
    /**
     * Seconds spent per page in modes 8 and 9, indexed by the pager's current item. It is
     * allocated in showCountDown with six slots, one for each of the first six pages.
     */
    private int[] tickCounts;
    private LoadingDialog loadingDialog;
    /**
     * Holds the last answer reported for each Subject, compared by object identity rather than
     * equals. Because of this, repeated buildAnswers calls (back press, then submit) report only
     * the answers that changed.
     */
    private final Map<Subject, String> uploadedAnswers = new IdentityHashMap<>();

    /**
     * Registered on the local broadcast manager in onCreate and unregistered in onDestroy. Each of
     * the three actions acts on this screen only.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_refresh_success".equals(action)) {
                // Only the count-up chronometer stops. A running CountDownTimer keeps going.
                stopTimer();
            } else if ("action_subject_finish".equals(action)) {
                finish();
            } else if ("action_clear_count_down_timer".equals(action)) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        }
    };
    /**
     * Labels for analytics events, keyed by mode. Modes without an entry give null from get.
     */
    public static SparseArray<String> modeTitles = new SparseArray<>();

    static {
        modeTitles.append(1, "练习答题");
        modeTitles.append(3, "考试答题");
        modeTitles.append(7, "练习册答题");
        modeTitles.append(10, "小组作业答题");
        modeTitles.append(11, "小优智能推题");
        modeTitles.append(12, "高考特训");
        modeTitles.append(13, "教材同步");
        modeTitles.append(14, "套卷答题");
        modeTitles.append(16, "课程组卷答题");
        modeTitles.append(17, "课程作业答题");
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // Modes 3, 6, 8, 9, 14 and 16 return true, so the back press is consumed. The dialog tag
        // is handed back to setExtraData, which acts on the tags used for 3, 6, 8, 9 and 14/16.
        if (mode == 3) {
            showDialogFragment(AlertEditDialogFragment.newInstance("考试时间未结束，确认交卷吗？", "取消", "确定"), "考试中途退出");
            return true;
        } else if (mode == 4) {
            // There is no return here, so mode 4 still falls through to the default back handling
            // after opening page 0 of MainActivity.
            MainActivity.goToPage(this, 0);
        } else if (mode == 6) {
            showDialogFragment(AlertEditDialogFragment.newInstance("确认提交诊断结果吗？", "取消", "确定"), "诊断中途退出");
            return true;
        } else if (mode == 8) {
            showDialogFragment(AlertEditDialogFragment.newInstance("确定退出入门测吗？", "取消", "确定"), "入门测热身中途退出");
            return true;
        } else if (mode == 9) {
            showDialogFragment(AlertEditDialogFragment.newInstance("退出测试后可在课程页面继续完成测试", "取消", "确定"), "入门测中途退出");
            return true;
        } else if (mode == 16 || mode == 14) {
            // Calling buildAnswers here also reports each changed answer through ApiClient and
            // recomputes paper.score.
            buildAnswers();
            // Strips every placeholder and separator. For example, "空:空:" becomes "", which means
            // nothing was answered, so the screen closes without asking.
            if ("".equals(answers.replaceAll("空", "").replaceAll(":", ""))) {
                finish();
            } else {
                showDialogFragment(AlertEditDialogFragment.newInstance("小优会为你保存当前进度哦", "取消", "确定"), "课程测评中途退出");
            }
            return true;
        }
        // These six modes log a back event and then use the default back handling. Modes with no
        // branch above also reach the default handling, without the event.
        if (1 == mode
                || 11 == mode
                || 7 == mode
                || 10 == mode
                || 13 == mode
                || 12 == mode) {
            new StringBuilder().append("Umeng count ====>  subjectBack  mode = ").append(modeTitles.get(mode));
            AnalyticsHelper.countEvent(this, "subjectBack", "mode", modeTitles.get(mode));
        }
        return super.onClickBackBtnEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, and must run before initFromIntent, which
        // writes to the bound views.
        setContentView(2131427419);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_success");
        intentFilter.addAction("action_subject_finish");
        intentFilter.addAction("action_clear_count_down_timer");
        // Registered before initFromIntent starts any timer, so a clear-timer broadcast sent
        // during setup can already cancel it.
        BroadcastHelper.getLocalBroadcastManager().registerReceiver(refreshReceiver, intentFilter);
        // This is the only call site of initFromIntent.
        initFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.getLocalBroadcastManager().unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new intent for later getIntent calls. initFromIntent is not rerun, so
        // the current subjects stay on screen.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so each return to the screen logs another
        // begin event.
        if (1 == mode
                || 11 == mode
                || 7 == mode
                || 10 == mode
                || 13 == mode
                || 12 == mode) {
            new StringBuilder().append("Umeng count ====>  subjectBegin  mode = ").append(modeTitles.get(mode));
            AnalyticsHelper.countEvent(this, "subjectBegin", "mode", modeTitles.get(mode));
        }
    }

    @OnClick({R.id.right_btn, R.id.wrong_btn})
    public void btnState(View triggerView) {
        // Pages of any other fragment type, such as section dividers, ignore the buttons.
        if (!(subjectPager.getCurrentFragment() instanceof SubjectLayFragment))
            return;
        Subject subject = ((SubjectLayFragment) subjectPager.getCurrentFragment()).subject;
        // The answer is written to the Subject at once so that refreshAnswerUi can draw the chosen
        // state. Recording and the page change follow 300 ms later.
        String state = subject.userAnswer = triggerView.getId() == R.id.right_btn ? "right" : "wrong";
        refreshAnswerUi();
        AppContext.getHandler().postDelayed(() -> saveJudgeAnswer(state), 300);
    }

    /**
     * Toggles the score panel between 198 dp (open) and 48 dp (closed) over 500 ms. Any other
     * height, for example while an animation is running, is ignored.
     */
    @OnClick(R.id.chose_score)
    public void choseScore() {
        int height = mScoreChooseLay.getHeight();
        if (height == DisplayUtils.dpToPxFromSystem(198)) {
            ObjectAnimator animator = AnimatorWrapper.createIntAnimator(mScoreChooseLay, "height", 500, DisplayUtils.dpToPxFromSystem(198), DisplayUtils.dpToPxFromSystem(48));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animator.start();
        } else if (height == DisplayUtils.dpToPxFromSystem(48)) {
            ObjectAnimator animator = AnimatorWrapper.createIntAnimator(mScoreChooseLay, "height", 500, DisplayUtils.dpToPxFromSystem(48), DisplayUtils.dpToPxFromSystem(198));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animator.start();
        }
    }

    @OnClick(R.id.answer_confirm)
    public void confirm() {
        if (!(subjectPager.getCurrentFragment() instanceof SubjectLayFragment))
            return;
        Subject subject = ((SubjectLayFragment) subjectPager.getCurrentFragment()).subject;
        // The fragment has already stored the choice on the subject. After 300 ms, recordAnswer
        // receives that subject's current userAnswer.
        AppContext.getHandler().postDelayed(() -> saveSubjectAnswer(subject), 300);
    }

    public void dismissAnswerCard() {
        // Looks up the dialog by the tag shared by showAnswerCard and the action_card button.
        // Either card type is therefore found.
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("答题卡对话框");

        if (fragment != null) {
            try {
                // Any Throwable from dismiss is caught and printed, so submission flows that call
                // this keep going.
                fragment.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void recordAnswer(int position, String choice) {
        new StringBuilder().append("====>  ").append(mode).append("  ").append(position).append("  ").append(choice);
        // position indexes subjects directly. The next page is instead taken from the pager's own
        // position plus one.
        subjects.get(position).userAnswer = choice;
        // For example, with 5 subjects, positions 0 to 3 advance the pager. Position 4 ends the
        // set: mode 9 submits straight away and the other modes open the answer card.
        if (position < subjects.size() - 1) {
            subjectPager.setCurrentPage(subjectPager.getPosition() + 1, true);
        } else {
            if (mode == 9)
                submitAnswer();
            else
                showAnswerCard();
        }
    }

    public void refreshAnswerUi() {
        // The score panel is snapped closed to 48 dp on every refresh, without animation.
        ViewGroup.LayoutParams layoutParams = mScoreChooseLay.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPxFromSystem(48);
        mScoreChooseLay.requestLayout();

        if (subjectPager == null
                || subjectPager.getCurrentFragment() instanceof ExerciseSectionFragment)
            return;
        // Any page that is not an ExerciseSectionFragment is assumed to be a SubjectLayFragment.
        SubjectLayFragment currentFragment = (SubjectLayFragment) subjectPager.getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        Subject currentSubject = currentFragment.subject;
        // Type 3 subjects are self-scored and use the score chips. All other types use the right
        // and wrong buttons.
        if (currentSubject.type == 3) {
            updateScoreViews(currentSubject);
        } else {
            updateJudgeButtons(currentSubject);
        }
    }

    public void startCountDown() {
        CountDownTimer timer;
        if (mode == 3) {
            // The exam runs 60 × 30 = 1800 s. The TimeTextView counts down one unit per tick, and
            // onFinish hands the exam in.
            mDownTime.start(DateUtils.splitDuration(60 * 30), 1);
            timer = new CountDownTimer(60 * 30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mDownTime.tick(1);
                }

                @Override
                public void onFinish() {
                    submitAnswer();
                }
            };
            timer.start();
            countDownTimer = timer;
        } else if (mode == 8 || mode == 9) {
            mDownTime.start(DateUtils.splitDuration(60 * 3), 1);
            timer = new CountDownTimer(60 * 3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mDownTime.tick(1);
                    int position = subjectPager.viewPager.getCurrentItem();
                    // Adds one second to the slot of whichever page is showing when the tick
                    // arrives.
                    tickCounts[position]++;
                }

                @Override
                public void onFinish() {
                    int position = subjectPager.viewPager.getCurrentItem();
                    // For example, when time runs out on page 2 of 6, the pager moves to page 3.
                    // On the last page the answers are submitted instead.
                    if (position < subjectPager.getItemCount() - 1) {
                        subjectPager.setCurrentPage(position + 1, true);
                    } else {
                        submitAnswer();
                    }
                }
            };
            timer.start();
            countDownTimer = timer;
        }
    }

    public void cancelCountDown() {
        // Null-safe, because modes other than 3, 8 and 9 never create a timer.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public void hideTimers() {
        mTime.setVisibility(View.GONE);
        mDownTime.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void back() {
        goBack();
    }

    @OnClick({R.id.score_1, R.id.score_2, R.id.score_3, R.id.score_4, R.id.score_5})
    public void onViewClicked(View view) {
        // Chip clicks change only the answer and the highlight. The page does not advance until
        // confirm is pressed.
        if (!(subjectPager.getCurrentFragment() instanceof SubjectLayFragment))
            return;
        Subject subject = ((SubjectLayFragment) subjectPager.getCurrentFragment()).subject;
        // The collapse always animates from 198 dp, the open height. It starts 200 ms after the
        // chips have been redrawn.
        ObjectAnimator animator = AnimatorWrapper.createIntAnimator(mScoreChooseLay, "height", 500, DisplayUtils.dpToPxFromSystem(198), DisplayUtils.dpToPxFromSystem(48));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        switch (view.getId()) {
            case R.id.score_1:
                subject.userAnswer = String.valueOf(0);
                break;
            case R.id.score_2:
                subject.userAnswer = String.valueOf(3);
                break;
            case R.id.score_3:
                subject.userAnswer = String.valueOf(6);
                break;
            case R.id.score_4:
                subject.userAnswer = String.valueOf(9);
                break;
            case R.id.score_5:
                // The last chip gives full marks. For example, a subject with score 12 (the value
                // initFromIntent gives to unscored type 3 subjects) stores "12".
                subject.userAnswer = String.valueOf(subject.score);
                break;
        }
        updateScoreViews(subject);
        AppContext.getHandler().postDelayed(animator::start, 200);
    }

    /**
     * Builds answers as one colon-terminated entry per subject, in list order, with "空" for
     * unanswered subjects. For example, answers "A", "" and "right" give "A:空:right:". rightCount
     * is reset here, and so is paper.score in modes 16 and 14.
     */
    private void buildAnswers() {
        // Caps how many correct elective type 3 subjects count toward paper.score. For example,
        // with electiveCalNum 1 and two correct electives, only the first in list order adds to
        // the score.
        int electiveCount = paper == null ? 0 : paper.electiveCalNum;
        rightCount = 0;
        // In these modes paper must be non-null, because its score is reset and later increased.
        if (16 == mode || 14 == mode)
            paper.score = 0;
        StringBuilder temp = new StringBuilder();
        for (Subject subject : subjects) {
            if (TextUtils.isEmpty(subject.userAnswer)) {
                temp.append("空").append(":");
                // Blank answers also go through the wrong-answer report. markUploaded still skips
                // them when the blank was already reported.
                uploadWrongSubject(subject);
            } else {
                temp.append(subject.userAnswer).append(":");
                if (isAnswerRight(subject)) {//回答正确
                    rightCount++;
                    if (16 == mode || 14 == mode) {
                        if (subject.type == 3) {
                            if (TextUtils.isEmpty(subject.electiveDes))
                                paper.score += Integer.valueOf(subject.userAnswer);
                            if (!TextUtils.isEmpty(subject.electiveDes) && electiveCount > 0) {
                                electiveCount--;
                                paper.score += Integer.valueOf(subject.userAnswer);
                            }
                        } else {
                            paper.score += subject.score;
                        }
                    }
                    uploadRightSubject(subject);
                } else {//回答错误

                    // A partial self-score, for example "6" out of 12, still adds 6 to paper.score
                    // whenever a paper is present, in any mode. Text that does not parse as an int
                    // adds nothing.
                    if (subject.type == 3) {
                        if (!"空".equals(subject.userAnswer) && paper != null) {
                            try {
                                paper.score += Integer.parseInt(subject.userAnswer);
                            } catch (NumberFormatException exception) {

                            }
                        }
                    }
                    uploadWrongSubject(subject);
                }
            }
        }
        answers = temp.toString();
        if (16 == mode || 14 == mode) {
            // The paper carries the same string that submitPaper sends.
            paper.answer = answers;
        }
    }

    private boolean isAnswerRight(Subject subject) {
        // Type 1 needs an exact match with subject.answer, type 2 needs "right", and type 3 needs
        // the full score as text. For example, with score 12, "12" is right and "9" is wrong. No
        // other type is ever counted as right.
        return subject.type == 1 && subject.answer.equals(subject.userAnswer)
                || subject.type == 2 && "right".equals(subject.userAnswer)
                || subject.type == 3 && String.valueOf(subject.score).equals(subject.userAnswer);
    }

    //显示答题卡
    private void showAnswerCard() {
        if (16 == mode || 14 == mode) {
            // Both card types use the same tag, which dismissAnswerCard relies on.
            showDialogFragment(PaperAnswerCardDialogFragment.newInstance(paper, subjects, mode), "答题卡对话框");
        } else
            showDialogFragment(AnswerCardDialogFragment.newInstance(mode, subjects, elapsedCount, pageTitle), "答题卡对话框");
    }

    private void uploadRightSubject(Subject subject) {
        // Skips the call when this subject's current answer was already reported.
        if (!markUploaded(subject))
            return;
        ApiClient.getInstance().login(subject.subjectId, subject.userAnswer, new JsonCallback());
    }

    /**
     * Returns true the first time a subject is seen or when its answer differs from the last one
     * recorded, and stores the new answer in both cases. For example, "A" gives true, "A" again
     * gives false, and then "B" gives true. TextUtils.equals treats null and "" as different.
     */
    private boolean markUploaded(Subject subject) {
        boolean same = uploadedAnswers.containsKey(subject)
                && TextUtils.equals(uploadedAnswers.get(subject), subject.userAnswer);
        uploadedAnswers.put(subject, subject.userAnswer);
        return !same;
    }

    private void uploadWrongSubject(Subject subject) {
        if (!markUploaded(subject))
            return;
        ApiClient.getInstance().register(subject.subjectId, subject.userAnswer, new JsonCallback());
    }

    private void onTimerTick(Chronometer chronometer) {
        // The chronometer calls this about once per second, so the count is in seconds.
        elapsedCount++;
    }

    //初始化，根据模式展示定时器或倒计时
    private void setupTimerForMode() {
        // Modes listed here count up, mode 17 shows no timer, and 3, 8 and 9 count down. Every
        // other mode, such as those in specialModes, gets no timer and the heading "答案解析".
        switch (mode) {
            case 1:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
                startCountUp();
                break;
            case 17:
                hideTimers();
                break;
            case 3:
            case 8:
            case 9:
                showCountDown();
                break;
            default:
                mPageTitle.setVisibility(View.VISIBLE);
                mPageTitle.setText("答案解析");
                break;
        }
    }

    private void stopTimer() {
        // Stopping the chronometer also stops its tick callbacks, which freezes elapsedCount at
        // its current value.
        mTime.stop();
    }

    /**
     * Modes 2, 4, 5, 15 and 18. All of them reach the default branch of setupTimerForMode.
     */
    public static final ArrayList<Integer> specialModes = new ArrayList<>();

    static {
        specialModes.add(2);
        specialModes.add(4);
        specialModes.add(5);
        specialModes.add(15);
        specialModes.add(18);
    }

    private void startCountUp() {
        // The tick listener is attached before start so that no tick is missed. The base is reset
        // to now so the display starts from zero. elapsedCount itself is not reset.
        mTime.setOnChronometerTickListener(this::onTimerTick);
        mTime.start();
        mTime.setBase(SystemClock.elapsedRealtime());
        mTime.setVisibility(View.VISIBLE);
        mDownTime.setVisibility(View.GONE);
    }

    private void initFromIntent(Intent intent) {
        // Missing extras keep the field defaults. Mode falls back to 1, and the title, id and
        // subject list keep their current values.
        int position = intent.getIntExtra("extra_position", 0);
        mode = intent.getIntExtra("extra_mode", 1);
        String title = intent.getStringExtra("extra_page_title");
        pageTitle = title != null ? title : pageTitle;
        String id = intent.getStringExtra("extra_id");
        groupId = id != null ? id : groupId;
        paper = intent.getParcelableExtra("extra_parcel");
        ArrayList<Subject> subjectList = intent.getParcelableArrayListExtra("extra_parcel_list");
        subjects = subjectList != null ? subjectList : subjects;
        roundNum = intent.getIntExtra("extra_num", 0);
        // Any non-zero round replaces the title with "分班考试", whatever extra_page_title held.
        if (roundNum != 0) {
            pageTitle = "分班考试";
        }
        mPageTitle.setText(pageTitle);
        //入门测
        if (mode == 9) {
            // In mode 9 every subject is judged as type 1, that is, by exact match with its
            // answer.
            for (Subject s : subjects) {
                s.type = 1;
            }
        }
        for (Subject subject : subjects) {
            // A type 3 subject with no score gets 12. This makes the full-score chip,
            // isAnswerRight and buildAnswers use 12.
            if (subject.type == 3 && subject.score == 0) {
                subject.score = 12;
            }
        }

        // On the call from onCreate the field is still null, so the pager is created and placed
        // into subject_lay. The else branch reuses it, or rebuilds it in mode 9 with a "Round n"
        // title.
        if (subjectPager == null) {
            subjectPager = SubjectPagerFragment.newInstance(subjects, mode, position, paper, "");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.subject_lay, subjectPager);
            fragmentTransaction.commit();

            mPageTitle.setText(pageTitle);
        } else {
            if (mode != 9) {
                mPageTitle.setText(pageTitle);
                subjectPager.setCurrentPage(position, false);
                subjectPager.setMode(mode);
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(subjectPager);
                subjectPager = SubjectPagerFragment.newInstance(subjects, mode, position, paper, "");
                fragmentTransaction.replace(R.id.subject_lay, subjectPager);
                fragmentTransaction.commit();

                mPageTitle.setText("Round " + roundNum);
            }
        }
        // For example, 10 subjects with extra_position 0 show "1" and "/10".
        mTotal.setText("/" + subjects.size());
        mIndex.setText(position + 1 + "");
        // Timers and the card button are set up after the pager transaction is committed. commit
        // itself runs asynchronously.
        setupTimerForMode();
        updateAnswerCardButton();
    }

    private void updateAnswerCardButton() {
        switch (mode) {
            case 16:
            case 12:
            case 14:
            case 7:
            case 10:
            case 11:
            case 13:
            case 6:
            case 1:
                // These modes open the card with elapsedCount, read at click time, or with the
                // paper card in 14 and 16.
                findViewById(R.id.action_card).setVisibility(View.VISIBLE);
                findViewById(R.id.action_card).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (14 == mode || 16 == mode) {
                            showDialogFragment(PaperAnswerCardDialogFragment.newInstance(paper, subjects, mode), "答题卡对话框");
                        } else {
                            showDialogFragment(AnswerCardDialogFragment.newInstance(mode, subjects, elapsedCount, pageTitle), "答题卡对话框");
                        }
                    }
                });
                break;
            case 3:
                findViewById(R.id.action_card).setVisibility(View.VISIBLE);
                findViewById(R.id.action_card).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The exam has no count-up, so it passes the time the count-down has used.
                        showDialogFragment(AnswerCardDialogFragment.newInstance(mode, subjects, mDownTime.getConsumeTime(), pageTitle), "答题卡对话框");
                    }
                });
                break;
            default:
                findViewById(R.id.action_card).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void refreshPosition(int position) {
        // On the divider page of a paper, both counters switch colour and the index text is left
        // unchanged.
        if ((16 == mode || 14 == mode) && subjectPager.isDividerSelected()) {
            mIndex.setTextColor(mResources.getColor(2131034329));
            mTotal.setTextColor(mResources.getColor(2131034329));
        } else {
            mIndex.setTextColor(mResources.getColor(2131034282));
            mTotal.setTextColor(mResources.getColor(2131034191));
            // The index shown is the paper position plus one, not the pager item.
            mIndex.setText(subjectPager.getPaperPosition() + 1 + "");
        }
    }

    private void updateJudgeButtons(Subject subject) {
        // Three states: unanswered, "right" and anything else. Each one sets the faces, the
        // backgrounds, the heights, the padding and the horizontal constraints in the bottom
        // ConstraintLayout.
        if (subject == null || TextUtils.isEmpty(subject.userAnswer)) {
            mRightFace.setImageResource(2131493168);
            mWrongFace.setImageResource(2131493152);
            mRightBtn.setBackgroundResource(2131165544);
            mWrongBtn.setBackgroundResource(2131165545);
            // Unanswered: both buttons are 48 dp with no padding, each constrained between its
            // neighbouring views.
            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) mRightBtn.getLayoutParams();
            rightParams.height = DisplayUtils.dpToPxFromSystem(48);
            mRightBtn.setLayoutParams(rightParams);
            mRightBtn.setPadding(0, 0, 0, 0);

            ConstraintLayout.LayoutParams wrongParams = (ConstraintLayout.LayoutParams) mWrongBtn.getLayoutParams();
            wrongParams.height = DisplayUtils.dpToPxFromSystem(48);
            mWrongBtn.setLayoutParams(wrongParams);
            mWrongBtn.setPadding(0, 0, 0, 0);
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.bottom);
            set.clone(constraintLayout);
            set.connect(R.id.right_btn, ConstraintSet.LEFT, 2131231215, ConstraintSet.RIGHT);
            set.connect(R.id.right_btn, ConstraintSet.RIGHT, 2131231216, ConstraintSet.LEFT);
            set.connect(R.id.wrong_btn, ConstraintSet.LEFT, 2131231211, ConstraintSet.RIGHT);
            set.connect(R.id.wrong_btn, ConstraintSet.RIGHT, 2131231212, ConstraintSet.LEFT);
            set.applyTo(constraintLayout);
        } else if ("right".equals(((SubjectLayFragment) subjectPager.getCurrentFragment()).subject.userAnswer)) {
            mRightFace.setImageResource(2131493168);
            mWrongFace.setImageResource(2131493153);
            mRightBtn.setBackgroundResource(2131493146);
            mWrongBtn.setBackgroundResource(2131165545);
            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) mRightBtn.getLayoutParams();
            // The chosen right button grows to 96 dp with 24 dp side padding and is pinned to the
            // parent's right edge.
            rightParams.height = DisplayUtils.dpToPxFromSystem(96);
            mRightBtn.setLayoutParams(rightParams);
            mRightBtn.setPadding(DisplayUtils.dpToPxFromSystem(24), 0, DisplayUtils.dpToPxFromSystem(24), 0);

            ConstraintLayout.LayoutParams wrongParams = (ConstraintLayout.LayoutParams) mWrongBtn.getLayoutParams();
            wrongParams.height = DisplayUtils.dpToPxFromSystem(48);
            mWrongBtn.setPadding(0, 0, 0, 0);
            mWrongBtn.setLayoutParams(wrongParams);

            ConstraintSet set = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.bottom);
            set.clone(constraintLayout);
            set.connect(R.id.right_btn, ConstraintSet.LEFT, 2131231214, ConstraintSet.LEFT);
            set.connect(R.id.right_btn, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            set.connect(R.id.wrong_btn, ConstraintSet.LEFT, 2131231211, ConstraintSet.RIGHT);
            set.connect(R.id.wrong_btn, ConstraintSet.RIGHT, 2131231212, ConstraintSet.LEFT);
            set.applyTo(constraintLayout);
        } else {
            mRightFace.setImageResource(2131493169);
            mWrongFace.setImageResource(2131493152);
            mRightBtn.setBackgroundResource(2131165544);
            mWrongBtn.setBackgroundResource(2131493147);
            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) mRightBtn.getLayoutParams();
            rightParams.height = DisplayUtils.dpToPxFromSystem(48);
            mRightBtn.setLayoutParams(rightParams);
            mRightBtn.setPadding(0, 0, 0, 0);

            ConstraintLayout.LayoutParams wrongParams = (ConstraintLayout.LayoutParams) mWrongBtn.getLayoutParams();
            // The chosen wrong button grows to 96 dp with 22 dp side padding and is pinned to the
            // parent's left edge.
            wrongParams.height = DisplayUtils.dpToPxFromSystem(96);
            mWrongBtn.setPadding(DisplayUtils.dpToPxFromSystem(22), 0, DisplayUtils.dpToPxFromSystem(22), 0);
            mWrongBtn.setLayoutParams(wrongParams);
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout constraintLayout = findViewById(R.id.bottom);
            set.clone(constraintLayout);

            set.connect(R.id.right_btn, ConstraintSet.LEFT, 2131231215, ConstraintSet.RIGHT);
            set.connect(R.id.right_btn, ConstraintSet.RIGHT, 2131231216, ConstraintSet.LEFT);

            set.connect(R.id.wrong_btn, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(R.id.wrong_btn, ConstraintSet.RIGHT, 2131231213, ConstraintSet.RIGHT);
            set.applyTo(constraintLayout);
        }
    }

    @Override
    public <T> void setExtraData(T data) {
        // data is the tag of a confirmed dialog. Comparing with equals lets a non-String value
        // match nothing.
        if ("入门测热身中途退出".equals(data)) {
            cancelCountDown();
            MainActivity.goToHome(this);
        } else if ("入门测中途退出".equals(data)) {
            cancelCountDown();
            MainActivity.goToPage(this, 3);
        } else if ("提交套卷".equals(data)) {
            submitAnswer();
        } else if ("考试中途退出".equals(data)) {
            submitAnswer();
        } else if ("诊断中途退出".equals(data)) {
            showAnswerCard();
        } else if ("课程测评中途退出".equals(data)) {
            cancelCountDown();
            // from = 1 saves progress. On success it finishes without opening the paper report.
            submitPaper(1);
            ApiClient.getInstance().logEvent("event_paper_back");
        }
    }

    //提交答卷
    public void submitAnswer() {
        // Modes 1, 11, 13 and 12 open the local report without a server call. 14 and 16 submit the
        // paper, 7 and 10 upload the practice, 3 opens the exam's answer card, and 8 and 9 lead on
        // through the placement test. Other modes only record the analytics event here.
        if (1 == mode
                || 11 == mode
                || 13 == mode
                || 12 == mode) {
            // The chronometer stops first, so elapsedCount is final before it goes to the report.
            stopTimer();
            dismissAnswerCard();
            PracticeReportActivity.startWithSubjects(this, subjects, mode, elapsedCount, pageTitle, "");
            finish();
        } else if (14 == mode || 16 == mode) {
            submitPaper(0);
        } else if (7 == mode || 10 == mode) {
            submitPractice();
        } else if (3 == mode) {
            // The exam is handed in from its answer card, with the time the count-down has used.
            dismissAnswerCard();
            AnswerCardActivity.start(this, mode, groupId, subjects, mDownTime.getConsumeTime(), pageTitle);
        } else if (8 == mode) {
            // After the warm-up question: the warm-up summary, which leads into the first round.
            cancelCountDown();
            dismissAnswerCard();
            StartedTestWarmEndActivity.start(this);
            finish();
        } else if (9 == mode) {
            // A round's answers and the seconds spent on each question go to the round's end page;
            // the third round is the last, and the test's report follows it.
            cancelCountDown();
            buildAnswers();
            // Rounds 1 and 2 go to the continue page with this round's answers and per-page
            // seconds. Round 3 (and any higher value) goes to grading.
            if (roundNum < 3)
                StartedTestContinueActivity.start(this, roundNum, answers, tickCounts);
            else
                GradingTestActivity.start(this);
            finish();
        }
        // The submit event is logged for every mode, including those that have already called
        // finish above.
        new StringBuilder().append("Umeng count ====>  submitSubject  mode = ").append(modeTitles.get(mode));
        AnalyticsHelper.countEvent(this, "submitSubject", "mode", modeTitles.get(mode));
    }

    private void submitPractice() {
        // The answers and rightCount must be built before the request, which sends both together
        // with elapsedCount.
        buildAnswers();
        ApiClient.getInstance()
                .getLiveRooms(groupId, answers, rightCount, elapsedCount, new JsonCallback() {
                    @Override
                    public void onFailure(Throwable code, String message) {
                        // On failure the screen stays open with the answers kept, so the user can
                        // submit again.
                        handleError(code);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        dismissAnswerCard();
                        // Tells listeners that the task for groupId is complete before the report
                        // replaces this screen.
                        BroadcastHelper.sendCompleteTaskBroadcast(groupId);
                        PracticeReportActivity.startWithSubjects(OldSubjectActivity.this, subjects, mode, elapsedCount, pageTitle, "");
                        finish();
                    }
                });
    }

    private void submitPaper(int from) {
        // The loading dialog is shown before buildAnswers and dismissed on both success and
        // failure.
        loadingDialog.show();
        buildAnswers();
        ApiClient.getInstance().getExamRecords(
                paper.paperId,
                paper.score,
                answers,
                from,
                elapsedCount,
                new JsonCallback() {
                    @Override
                    public void onFailure(Throwable code, String message) {
                        loadingDialog.dismiss();
                        handleError(code);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        loadingDialog.dismiss();
                        dismissAnswerCard();
                        // The event and the broadcast let other screens know that the paper was
                        // submitted.
                        EventBus.getDefault().post(new MessageEvent("UPDATE_PAPER_LIST", null));
                        BroadcastHelper.sendPaperDoneBroadcast();
                        // Only a normal submission (from = 0) opens the paper report. A save on
                        // exit just closes.
                        if (from == 0)
                            PaperReportActivity.goToPage(OldSubjectActivity.this, paper);
                        finish();
                    }
                });
    }

    private void showCountDown() {
        mTime.setVisibility(View.GONE);
        mDownTime.setVisibility(View.VISIBLE);
        startCountDown();
        // The array is filled after startCountDown. The first onTick arrives through the main
        // looper, after this method has returned.
        if (mode == 9 || mode == 8) {
            tickCounts = new int[6];
        }
    }

    private void saveJudgeAnswer(String choice) {
        // choice equals the userAnswer already stored on the current subject. recordAnswer stores
        // it again by position.
        recordAnswer(subjectPager.getPaperPosition(), choice);
    }

    private void saveSubjectAnswer(Subject subject) {
        recordAnswer(subjectPager.getPaperPosition(), subject.userAnswer);
    }

    private void updateScoreViews(Subject subject) {
        // The header shows "自我打分" alone while unanswered, and the chosen value once answered.
        if (TextUtils.isEmpty(subject.userAnswer)) {
            mChoseScore.setText("自我打分");
            mChoseScore.setTextColor(mResources.getColor(2131034284));
            mChoseScore.setBackgroundColor(mResources.getColor(2131034513));
        } else {
            mChoseScore.setText("自我打分：" + subject.userAnswer);
            mChoseScore.setTextColor(mResources.getColor(2131034513));
            mChoseScore.setBackgroundColor(mResources.getColor(2131034157));
        }
        int selectedPosition = -1;
        // Only the first four chips are checked here, against "0", "3", "6" and "9". The last chip
        // is handled below.
        for (int i = 0; i < mScoreViews.size() - 1; i++) {
            TextView textView = mScoreViews.get(i);
            String current = String.valueOf(i * 3);
            if (current.equals(subject.userAnswer)) {
                selectedPosition = i;
                textView.setBackgroundColor(mResources.getColor(2131034157));
                textView.setTextColor(mResources.getColor(2131034513));
            } else {
                textView.setBackgroundResource(2131165551);
                textView.setTextColor(mResources.getColor(2131034157));
            }
        }
        TextView selfScore = mScoreViews.get(mScoreViews.size() - 1);
        // When the full score equals a chip value, both match. For example, with score 9 and
        // answer "9", chip 3 is highlighted first and then cleared, so only the full-score chip
        // stays selected.
        if (String.valueOf(subject.score).equals(subject.userAnswer)) {
            selfScore.setBackgroundColor(mResources.getColor(2131034157));
            selfScore.setTextColor(mResources.getColor(2131034513));
            if (selectedPosition != -1) {
                mScoreViews.get(selectedPosition).setBackgroundResource(2131165551);
                mScoreViews.get(selectedPosition).setTextColor(mResources.getColor(2131034157));
            }
        } else {
            selfScore.setBackgroundResource(2131165551);
            selfScore.setTextColor(mResources.getColor(2131034157));
        }
    }

    public static void start(Context context, String id, ArrayList<Subject> subjectList, int mode, String title) {
        Intent intent = new Intent(context, OldSubjectActivity.class);
        // id may be null through the overload below. initFromIntent then keeps groupId as "".
        intent.putExtra("extra_id", id);
        intent.putParcelableArrayListExtra("extra_parcel_list", subjectList);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_page_title", title);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<Subject> subjectList, int mode, String title) {
        start(context, null, subjectList, mode, title);
    }

    /**
     * Starts a numbered round of the entry test; initFromIntent titles any non-zero round itself.
     */
    public static void start(Context context, ArrayList<Subject> subjectList, int mode, int round) {
        // No id or title is passed, so the title comes only from the round rule in initFromIntent.
        Intent intent = new Intent(context, OldSubjectActivity.class);
        intent.putParcelableArrayListExtra("extra_parcel_list", subjectList);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_num", round);
        context.startActivity(intent);
    }
}
