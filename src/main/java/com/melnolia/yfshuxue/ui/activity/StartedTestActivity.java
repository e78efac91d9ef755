/*
 * Runs a timed onboarding test, from an animated introduction through one warm-up question and
 * three rounds of three multiple-choice questions to a final submission. After the root layout
 * first lays out, a chain of view animations walks through the step cards. Each stage starts the
 * next from an animation-end listener or a delayed handler post, and the chain ends in a 3-2-1
 * countdown. The field progress is the single cursor: it indexes subjects, picks which ApiClient
 * request requestStageData makes, and tells onOptionSelected whether to slide in the next
 * question, show a round summary or fetch data. Each question runs a CountDownTimer whose ticks
 * fill tickCounts, which buildSubmitPayload uses to adjust the final score string before
 * GradingTestActivity opens.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import app.core.ActivityStack;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.listener.AnimationEndListener;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.ui.dialog.ConfirmDialogFragment;
import com.melnolia.yfshuxue.widget.LatexView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The step helpers address mViews and mTextViews by a step number n. mViews[n-1] is raised to the
 * centre, mViews[n-2] leaves upward, mTextViews[n] slides left and mTextViews[n-1] fades.
 * mTextViews[0] is the shared hint card reused for every message.
 */
@SuppressLint("")
public class StartedTestActivity extends BaseActivity {

    /**
     * Shows the seconds left on the current question. showCountdown also writes each 3-2-1 digit
     * here, and finishWarmup and showRoundComplete reset it to 0.
     */
    @BindView(R.id.down_time)
    TextView mDownTime;

    @BindView(R.id.down_time_bg)
    View mDownTimeBg;

    @BindView(R.id.step_text)
    TextView mStepText;

    @BindView(R.id.step_view)
    View mStepView;

    @BindView(R.id.start_practice)
    TextView mStartPractice;

    /**
     * Large digit that slides in and out once per value during showCountdown. showFirstSubject
     * hides it and sets its alpha to 0, and switchToPracticeLayout keeps it at alpha 0.
     */
    @BindView(R.id.count_down_area)
    TextView mCountDownArea;

    /**
     * Holds the stem and the four options. showCurrentSubject fills it, and switchToPracticeLayout
     * anchors its bottom above the round markers.
     */
    @BindView(R.id.subject_lay)
    ScrollView mSubjectLay;

    // 题板背景组的文字
    @BindViews({R.id.subject_hint, R.id.subject_hint_2,
            R.id.subject_hint_3, R.id.subject_hint_4,
            R.id.next_subject_hint, R.id.subject_hint_5})
    List<TextView> mTextViews;

    // 题板背景组的背景
    @BindViews({R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4, R.id.bg5,
            R.id.bg6, R.id.bg7, R.id.bg8})
    List<View> mViews;

    // 题干及选项内容
    @BindViews({R.id.subject_content,
            R.id.subject_content_a, R.id.subject_content_b,
            R.id.subject_content_c, R.id.subject_content_d})
    List<LatexView> mSubjectContents;

    // 答案背景
    @BindViews({R.id.option_area_a, R.id.option_area_b,
            R.id.option_area_c, R.id.option_area_d})
    List<LinearLayout> mOptionAreas;

    // 题目轮次标题
    @BindView(R.id.round_title)
    TextView mRoundTitle;

    // 选项标识
    @BindViews({R.id.option_a, R.id.option_b,
            R.id.option_c, R.id.option_d})
    List<TextView> mOptionBgs;

    // 轮次标记
    @BindViews({R.id.round1, R.id.round2, R.id.round3})
    List<TextView> mRounds;

    // 轮次整体
    @BindView(R.id.rounds)
    LinearLayout mRoundsLay;

    /**
     * Root view. Its first layout pass starts the intro, and switchToPracticeLayout applies a
     * rebuilt ConstraintSet to it.
     */
    @BindView(R.id.layout)
    ConstraintLayout mLayout;

    // 当前进度，每答完一题则+1
    private int progress = 0;

    /**
     * Questions in the order they are asked, so subjects.get(progress) is the one on screen. Index
     * 0 is the warm-up, 1 to 3 come from the first-round request, and later ones are appended from
     * the reply to the round-one submission. progress is 0 for the warm-up, 1 to 9 across the
     * three rounds, and 10 once the last answer is in.
     */
    private ArrayList<Subject> subjects;
    /**
     * Timer of the question on screen, null until the warm-up question appears. showCurrentSubject
     * cancels the previous timer before creating a new one, and onOptionSelected and setExtraData
     * cancel it too.
     */
    private CountDownTimer countDownTimer;

    // 每个题目计时的tick次数
    private int[] tickCounts = new int[9];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_test);
        // Binding must follow setContentView so that the annotated fields resolve against the
        // inflated views.
        ButterKnife.bind(this);

        // 布局变化后触发
        mLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.log("--------------> startStepOneAnim");

                // The listener fires on every layout pass, but the intro must run once, so the
                // flag is cleared before startIntro. Starting here rather than in onCreate means
                // the getTop() values read by the step helpers are already measured.
                if (introPending) {
                    introPending = false;
                    startIntro();
                }
            }
        });
    }

    /**
     * Only delegates to the superclass. The delayed posts elsewhere check isFinishing() before
     * they act.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True until the first layout pass starts the intro; the layout listener in onCreate reads and
     * clears it.
     */
    private boolean introPending = true;

    /**
     * Starts three things at once. The timer backdrop fades in and then reveals mDownTime, the
     * start-practice label slides in, and the first step card rises from below, with IntroSequence
     * chaining the remaining cards and their labels.
     */
    private void startIntro() {
        // 倒计时背景&出现动画
        Animation alphaIn = new AlphaAnimation(0, 1);
        alphaIn.setDuration(500);
        alphaIn.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束，显示倒计时
                mDownTime.setVisibility(View.VISIBLE);

                Animation inAnim = new AlphaAnimation(0, 1);
                inAnim.setDuration(500);
                mDownTime.startAnimation(inAnim);
            }
        });
        // The backdrop height scales with screen width at 124/750. For a 1080 px wide screen,
        // integer division gives 1080*124/750 = 178 px.
        mDownTimeBg.setMinimumHeight(AppContext.getScreenWidth() * 124 / 750);
        mDownTimeBg.startAnimation(alphaIn);

        // 开始练习文字入场
        slideStartPracticeIn();

        // 过程动画
        int distance = DisplayUtils.dp2px((5 * 9 + 180));
        // A single IntroSequence instance listens to every entrance animation, so its stepIndex
        // carries across the whole chain.
        IntroSequence sequence = new IntroSequence();

        // Cards enter from 5*9+180 = 225 dp below their laid-out spot over 200 ms, and fillAfter
        // keeps them at their end position.
        Animation animation = new TranslateAnimation(0, 0, distance, 0);
        animation.setAnimationListener(sequence);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mViews.get(0).setVisibility(View.VISIBLE);

        mViews.get(0).startAnimation(animation);
    }

    /** 第2步 */
    private void startStepTwo() {
        // 1.老文字透明为0
        fadeOutTexts(2);

        // 2.边框上移(即将换位到中间)，上移走，透明为0
        fadeOutStepView(2);

        // 3.步骤换位中间
        moveStepIndicator(2);

        // 4.文字框移动到中间
        slideTextOut(2);

        // 5.上移至中心
        slideViewUp(2, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 6.文字fadeIn
                Animation alphaIn = AnimationUtils.loadAnimation(
                        StartedTestActivity.this, R.anim.alpha_in_from_zero);
                // Once the hint card has faded in, step three waits three seconds before starting.
                alphaIn.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 6.第2步的文字退场
                        AppContext.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed post can outlive the screen, so step three starts
                                // only if the activity is neither finishing nor destroyed.
                                if (!isFinishing() && !isDestroyed()) {
                                    startStepThree();
                                }
                            }
                        }, 3000);
                    }
                });

                // The hint card is shared by every step. It is blanked here before fading back in.
                TextView subjectHint = mTextViews.get(0);
                subjectHint.setText("");
                subjectHint.startAnimation(alphaIn);
            }
        });
    }

    /** 第3步 */
    private void startStepThree() {
        // 1.老文字透明为0
        fadeOutTexts(3);

        // 2.边框上移(即将换位到中间)，上移走，透明为0
        fadeOutStepView(3);

        // 3.步骤换位中间
        moveStepIndicator(3);

        // 4.文字框移动到中间
        slideTextOut(3);

        // 5.上移至中心
        slideViewUp(3, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(500);
                alphaIn.setFillAfter(true);

                alphaIn.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 6.第3步的文字退场
                        AppContext.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Continues only if the activity is not finishing and is still the
                                // current entry in ActivityStack, so a screen opened over this one
                                // halts the sequence.
                                if (!isFinishing() &&
                                        StartedTestActivity.this.equals(ActivityStack.getInstance().currentActivity())) {
                                    AnimationSet startPracticeOut = new AnimationSet(false);
                                    // The vertical offset is the top of mTextViews[2] minus 130
                                    // dp, held constant while the third card moves 1000 px left
                                    // and fades out.
                                    int distance = mTextViews.get(2).getTop() -
                                            DisplayUtils.dp2px(130);
                                    startPracticeOut.addAnimation(new TranslateAnimation(0, -1000,
                                            -distance, -distance));
                                    startPracticeOut.addAnimation(new AlphaAnimation(1, 0));
                                    startPracticeOut.setFillAfter(true);
                                    startPracticeOut.setDuration(500);

                                    mViews.get(2).startAnimation(startPracticeOut);

                                    Animation out = AnimationUtils.loadAnimation(
                                            StartedTestActivity.this, R.anim.move_left_out);
                                    mTextViews.get(0).startAnimation(out);

                                    // The countdown starts while the card leaves. It ends by
                                    // calling requestStageData, which fetches the warm-up question
                                    // because progress is still 0.
                                    showCountdown(3);
                                }
                            }
                        }, 1000);
                    }
                });

                TextView subjectHint = mTextViews.get(0);
                subjectHint.setText("");
                subjectHint.startAnimation(alphaIn);
            }
        });
    }

    /**
     * Counts down by recursion: each value slides in, then slides out, and the end of the out
     * animation calls this method with time - 1. So showCountdown(3) shows 3, 2 and 1, and the
     * call with 0 requests stage data instead of animating.
     */
    private void showCountdown(final int time) {
        if (time == 0) {
            // 出场&下一题动画
            requestStageData();
        } else {
            mCountDownArea.setVisibility(View.VISIBLE);
            mCountDownArea.setText(String.valueOf(time));
            mDownTime.setText(String.valueOf(time));

            Animation moveIn = AnimationUtils.loadAnimation(this, R.anim.move_left_in);
            moveIn.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation moveOut = AnimationUtils.loadAnimation(StartedTestActivity.this,
                            R.anim.move_left_out);
                    moveOut.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showCountdown(time - 1);
                        }
                    });
                    mCountDownArea.startAnimation(moveOut);
                }
            });
            mCountDownArea.startAnimation(moveIn);
        }
    }

    /**
     * Runs on the app handler after the warm-up reply has filled subjects. It moves the step label
     * to step 4, clears the countdown visuals and fades the question panel in.
     */
    private void showFirstSubject() {
        // 1.提示文字移动到中间
        moveStepIndicator(4);
        // 2.文字框移动到中间
        slideTextOut(4);
        // 3.倒计时文字
        mCountDownArea.setVisibility(View.INVISIBLE);
        mCountDownArea.setAlpha(0);
        // One alpha_out instance fades the fourth card, its label and the start-practice text
        // together, so they share one timing.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        out.setDuration(1000);
        mViews.get(3).startAnimation(out);
        mTextViews.get(3).startAnimation(out);
        mStartPractice.startAnimation(out);
        // 4.轮次：【第n轮】动画
        Animation moveIn = AnimationUtils.loadAnimation(this, R.anim.move_left_in);
        moveIn.setDuration(1000);
        mRoundTitle.setVisibility(View.VISIBLE);
        mRoundTitle.setText("");
        mRoundTitle.startAnimation(moveIn);
        // 5.题目fadeIn
        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        alphaIn.setDuration(1000);

        // Binds the options and starts the first 180-second timer before the panel fades in.
        // progress is 0, so the stem is numbered 1 and no ticks are recorded.
        showCurrentSubject();
        mSubjectLay.setVisibility(View.VISIBLE);
        mSubjectLay.startAnimation(alphaIn);
    }

    /** 完成热身题 */
    private void finishWarmup() {
        // Called after the warm-up answer, with progress already 1. The stem and title rise and
        // fade, the options drop, and the fifth card is raised. The hint card then shows the
        // encouragement, and two seconds later requestStageData fetches the first round.
        mDownTime.setText(String.valueOf(0));
        slideStartPracticeIn();

        // 1.第一题题干上移淡出
        AnimationSet subjectOutAnim = new AnimationSet(false);
        subjectOutAnim.addAnimation(new AlphaAnimation(1, 0));
        subjectOutAnim.addAnimation(new TranslateAnimation(0, 0, 0, -500));
        subjectOutAnim.setDuration(1000);
        subjectOutAnim.setFillAfter(true);
        // fillAfter only holds the faded look. Setting the panel GONE removes it from layout, and
        // switchToPracticeLayout makes it visible again and clears these animations.
        subjectOutAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mSubjectLay.setVisibility(View.GONE);
            }
        });
        // The same AnimationSet drives the title and the stem, so both leave together.
        mRoundTitle.startAnimation(subjectOutAnim);
        mSubjectContents.get(0).startAnimation(subjectOutAnim);
        // 2.第一题的选项往下脱落
        AnimationSet optionOutAnim = new AnimationSet(false);
        optionOutAnim.addAnimation(new AlphaAnimation(1, 0));
        optionOutAnim.addAnimation(new TranslateAnimation(0, 0, 0, 500));
        optionOutAnim.setFillAfter(true);
        optionOutAnim.setDuration(1000);
        for (LinearLayout option : mOptionAreas) {
            option.startAnimation(optionOutAnim);
        }

        // 3.步骤文字换位到第5步，文字框移动到中间
        moveStepIndicator(5);
        slideTextOut(5);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        mTextViews.get(4).startAnimation(out);
        // 4.上移至中心
        slideViewUp(5, new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet set = new AnimationSet(false);
                set.setDuration(500);
                set.setFillAfter(true);
                set.addAnimation(new AlphaAnimation(0, 1));
                set.addAnimation(new TranslateAnimation(0, 0, 0, 0));
                // 鼓励性语言
                set.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 5.上移动画结束，等几秒钟
                        AppContext.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() &&
                                        StartedTestActivity.this.equals(ActivityStack.getInstance().currentActivity())) {
                                    requestStageData();
                                }
                            }
                        }, 2000);
                    }
                });
                TextView subjectHint = mTextViews.get(0);
                subjectHint.setText("热身题完成得不错哦\n下面开始正式的刷题之旅吧\n开始测试!");
                subjectHint.startAnimation(set);
            }
        });
    }

    /** 刷题，开始 */
    private void switchToPracticeLayout() {
        // Every intro view fades with this one animation, and its end listener performs the switch
        // to the practice layout.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        out.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Constraints are rebuilt from the layout resource, not copied from the current
                // state. One is then added: subject_lay's bottom to the top of rounds with a 20 dp
                // margin. applyTo then sets these constraints on mLayout's children.
                ConstraintSet bindMapping = new ConstraintSet();
                bindMapping.clone(StartedTestActivity.this, R.layout.started_test);
                bindMapping.connect(R.id.subject_lay, ConstraintSet.BOTTOM,
                        R.id.rounds, ConstraintSet.TOP, DisplayUtils.dp2px(20));
                bindMapping.applyTo(mLayout);

                mCountDownArea.setAlpha(0);
                mDownTime.setVisibility(View.VISIBLE);

                // The fillAfter animations from finishWarmup would otherwise keep the stem and
                // options faded and offset after the panel becomes visible again.
                mSubjectLay.setVisibility(View.VISIBLE);
                // 清除之前的动画
                mSubjectContents.get(0).clearAnimation();
                for (LinearLayout option : mOptionAreas) {
                    option.clearAnimation();
                }

                // progress is 1 here, so this shows the first round's first question and starts
                // its timer. showRoundProgress then highlights round 1.
                showCurrentSubject();
                Animation in = AnimationUtils.loadAnimation(StartedTestActivity.this,
                        R.anim.alpha_in_from_zero);
                mSubjectLay.startAnimation(in);

                showRoundProgress();

            }
        });

        // 描述说明
        mTextViews.get(0).startAnimation(out);
        // 开始文字
        mStartPractice.startAnimation(out);
        // 步骤view 和 文字
        mStepView.startAnimation(out);
        mStepText.startAnimation(out);
        mTextViews.get(5).startAnimation(out);
        mViews.get(4).startAnimation(out);
        mViews.get(5).startAnimation(out);

    }

    /**
     * 完成一轮，鼓励
     */
    private void showRoundComplete() {
        // Called with progress 4, after the round-one answers are submitted and the later
        // questions appended, or with 7, straight from onOptionSelected. It fades the panel out,
        // shows a summary on the hint card for two seconds, then fades the panel back in with the
        // next question.
        mDownTime.setText(String.valueOf(0));

        // 题干老的出去
        Animation roundOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        mRoundTitle.startAnimation(roundOut);
        mRoundsLay.startAnimation(roundOut);

        Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        out.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                final TextView subjectHint = mTextViews.get(0);

                subjectHint.setBackgroundResource(R.mipmap.card_has_hole);
                // progress 4 gives "Round 1" and 7 gives "Round 2". The empty strings add nothing
                // to the label.
                String round = "Round " + (progress == 4 ? 1 : 2) + ""
                        + (progress == 4 ? "" : "");
                subjectHint.setText(round + "轮完成得不错哟 !\n跟上节奏,继续加油吧 !");

                // 文字渐变进
                Animation alphaIn =
                        AnimationUtils.loadAnimation(StartedTestActivity.this, R.anim.alpha_in_from_zero);
                alphaIn.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AppContext.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 题干老的出去
                                if (!isFinishing() &&
                                        StartedTestActivity.this.equals(ActivityStack.getInstance().currentActivity())) {
                                    Animation out = AnimationUtils.loadAnimation(StartedTestActivity.this,
                                            R.anim.alpha_out);
                                    out.setAnimationListener(new AnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            Animation alphaIn =
                                                    AnimationUtils.loadAnimation(StartedTestActivity.this,
                                                            R.anim.alpha_in_from_zero);
                                            mSubjectLay.startAnimation(alphaIn);

                                            // At progress 4 this marks round 2 and at 7 round 3.
                                            // showCurrentSubject then starts that question's
                                            // timer.
                                            showRoundProgress();
                                            showCurrentSubject();
                                        }
                                    });
                                    subjectHint.startAnimation(out);
                                }
                            }
                        }, 2000);
                    }
                });

                subjectHint.startAnimation(alphaIn);
            }
        });
        mSubjectLay.startAnimation(out);

    }

    /** 开始练习滑入屏幕 */
    private void slideStartPracticeIn() {
        // Starts one third of the screen width to the left. On a 1080 px screen the label moves
        // from -360 px to 0 while fading in over one second.
        int px = AppContext.getScreenWidth() / 3;

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new AlphaAnimation(0, 1));
        set.addAnimation(new TranslateAnimation(-px, 0, 0, 0));
        set.setDuration(1000);
        set.setFillAfter(true);
        mStartPractice.startAnimation(set);
    }

    /** 文字框移动到中间 */
    private void slideTextOut(int step) {
        // Even steps travel further. On a 1080 px screen where dp2px(150) is 450 and dp2px(135) is
        // 405, step 2 moves 630 px left and step 3 moves 675 px.
        int left = (step % 2 == 0 ? 150 : 135);
        int destination = AppContext.getScreenWidth() - DisplayUtils.dp2px(left);

        Animation out = new TranslateAnimation(0, -destination, 0, 0);
        out.setDuration(1000);
        out.setFillAfter(true);
        mTextViews.get(step).startAnimation(out);
    }

    /** 老的文字渐变消失 */
    private void fadeOutTexts(int step) {
        // One alpha_out instance fades the hint card and the previous step's label together.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        mTextViews.get(0).startAnimation(out);
        mTextViews.get(step - 1).startAnimation(out);
    }

    /** 步骤换位置中间  */
    private void moveStepIndicator(int step) {
        // Moves the step label and its frame down one 36 dp slot: step 2 goes from 0 to 36 dp and
        // step 5 from 108 to 144 dp. fillAfter holds the end, so each call starts where the
        // previous one stopped.
        int distanceY = DisplayUtils.dp2px((step - 2) * 36);
        int disY = DisplayUtils.dp2px((step - 1) * 36);

        Animation out = new TranslateAnimation(0, 0, distanceY, disY);
        out.setFillAfter(true);
        out.setDuration(1000);
        // The label text comes from the step_num format resource with this step number.
        mStepText.setText(getResources().getString(R.string.step_num, step));
        mStepText.startAnimation(out);
        mStepView.startAnimation(out);
    }

    /** 将要脱离中间位置的边框上移走，透明为0 */
    private void fadeOutStepView(int step) {
        // Starts at -distance, the offset that slideViewUp or the intro left this card at, so it
        // leaves from where it was held rather than jumping back. It then rises a further 1000 px
        // while fading.
        int distance = mViews.get(step - 2).getTop() - DisplayUtils.dp2px(130);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new TranslateAnimation(0, 0, -distance, -distance - 1000));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(1000);
        set.setFillAfter(true);
        mViews.get(step - 2).startAnimation(set);
    }

    /** 下一步的时候，上移至中心 */
    private void slideViewUp(int step, AnimationEndListener listener) {
        // Moves the card until its top is 130 dp from the parent's top. A card laid out at 900 px,
        // with 130 dp = 390 px, rises 510 px. getTop() needs a finished layout, and callers
        // continue their sequence from the listener.
        int distance = mViews.get(step - 1).getTop() - DisplayUtils.dp2px(130);

        Animation trans = new TranslateAnimation(0, 0, 0, -distance);
        trans.setDuration(1000);
        trans.setFillAfter(true);
        trans.setAnimationListener(listener);
        mViews.get(step - 1).startAnimation(trans);
    }

    /**
     * 绑定选项点击事件
     */
    private void bindOptionClicks() {
        // All four badges are reset to the unselected look before rebinding, so the previous
        // question's highlight does not carry over. The loop index i becomes the answer letter in
        // onOptionSelected.
        for (int i = 0; i < 4; i++) {
            final LinearLayout optionLay = mOptionAreas.get(i);
            mOptionBgs.get(i).setBackgroundResource(R.mipmap.option_usual_bg);
            mOptionBgs.get(i).setTextColor(mResources.getColor(R.color.gray6));
            final int index = i;
            optionLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    final TextView optionBg = mOptionBgs.get(index);

                    optionBg.setBackgroundResource(R.mipmap.option_selected_bg);
                    optionBg.setTextColor(mResources.getColor(R.color.white));
                    onOptionSelected(index);
                }
            });
        }
    }

    /**
     * 题目第n轮显示
     */
    private void showRoundProgress() {
        // progress 1 to 3 gives round 1, 4 to 6 round 2 and 7 to 9 round 3. Callers use it at 1, 4
        // and 7. A progress outside 1 to 9 would put the mRounds lookup out of range.
        int round = (progress - 1) / 3 + 1;
        mRoundTitle.setText(mResources.getString(R.string.round_num, round));

        // 轮次动画，从右侧滑入
        AnimationSet set = new AnimationSet(false);
        set.setDuration(1000);
        set.setFillAfter(true);
        set.addAnimation(new AlphaAnimation(0, 1));
        set.addAnimation(new TranslateAnimation(500, 0, 0, 0));
        mRoundTitle.startAnimation(set);

        // 底部已经完成轮次显示
        for (TextView item : mRounds) {
            // Every marker is reset first, so only the current round ends up highlighted.
            item.setTextColor(mResources.getColor(R.color.gray6));
            item.setBackgroundResource(R.mipmap.round_usual_bg);
        }

        mRoundsLay.setVisibility(View.VISIBLE);
        // Uses the same round - 1 index as the title, so marker 0 belongs to round 1.
        mRounds.get(round - 1).setBackgroundResource(R.mipmap.round_finished_bg);
        mRounds.get(round - 1).setTextColor(mResources.getColor(R.color.white));

        Animation slideUp = new TranslateAnimation(0, 0, DisplayUtils.dp2px(36), 0);
        slideUp.setFillAfter(true);
        slideUp.setDuration(1000);

        mRoundsLay.startAnimation(slideUp);
    }

    /**
     * 刷新题目数据
     */
    private void requestStageData() {
        // Only progress 0, 1, 4 and 10 issue a request; any other value does nothing. The success
        // handlers for 0, 1 and 4 post their UI step to the app handler. A failure goes to
        // handleError and leaves progress unchanged.
        if (progress == 0) {
            ApiClient.getInstance().getWarmUpSubject(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    Subject subject = Subject.parseObjectFromJSON(obj.optJSONObject("subject"));

                    // A new list is created only for the warm-up, and every later branch appends
                    // to it.
                    subjects = new ArrayList<>();
                    subjects.add(subject);

                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showFirstSubject();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable err, String msg) { handleError(err); }
            });
        } else if (progress == 1) {
            ApiClient.getInstance().getFirstRoundSubjects(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    // The first-round questions land at indices 1 to 3, matching the progress
                    // values that will show them.
                    ArrayList<Subject> subjects = Subject.parseListFromJSON(obj.optJSONArray("subjects"));
                    StartedTestActivity.this.subjects.addAll(subjects);

                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            switchToPracticeLayout();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable err, String msg) { handleError(err); }
            });
        } else if (progress == 4) {
            // With progress 4, buildAnswerRecord covers indices 1 to 3. The reply's questions are
            // appended as indices 4 onward for rounds two and three.
            ApiClient.getInstance().submitRoundAnswers(buildAnswerRecord(), new JsonCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    ArrayList<Subject> subjects = Subject.parseListFromJSON(obj.optJSONArray("subjects"));
                    StartedTestActivity.this.subjects.addAll(subjects);

                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showRoundComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable err, String msg) { handleError(err); }
            });
        } else if (progress == 10) {
            // The final submission opens GradingTestActivity and finishes this screen on success.
            ApiClient.getInstance().submitTestResult(buildSubmitPayload(), new JsonCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    GradingTestActivity.start(StartedTestActivity.this);
                    StartedTestActivity.this.finish();
                }

                @Override
                public void onFailure(Throwable err, String msg) { handleError(err); }
            });
        }
    }

    /**
     * Handles both taps, with index 0 to 3, and timeouts, with index 4. Taps become letters
     * through (char)(index + 65), so 0 gives "A" and 3 gives "D", while 4 is stored as an empty
     * answer. progress is always incremented before the follow-up runs, so each follow-up sees the
     * next question's index.
     */
    private void onOptionSelected(int index) {
        // A tap while the next batch is still on its way has no question: progress is past the loaded subjects.
        if (progress >= subjects.size()) {
            return;
        }
        // 记录用户答案，4表示超时未作答
        subjects.get(progress).userAnswer = index == 4 ? "" : String.valueOf((char) (index + 65));
        // 停止当前题目的计时
        countDownTimer.cancel();
        // 下一步出题吧
        if (progress == 0) {
            // The warm-up is a single question, so its answer always leads to finishWarmup.
            progress++;
            finishWarmup();
        } else if (progress == 3 || progress == 9) {
            // Reaching 4 submits round one and loads the later questions. Reaching 10 submits the
            // whole test.
            progress++;
            requestStageData();
        } else if (progress == 6) {
            progress++;
            showRoundComplete();
        } else {
            progress++;
            advanceSubject();
        }
    }

    /**
     * Builds "knowledgeId:value," pairs with a trailing comma. At progress 4 it covers index 1 to
     * the end, which at that point is the three round-one questions, writing 1 for a right answer
     * and 0 otherwise, for example "k1:1,k2:0,k3:1,". Any other progress covers index 4 onward
     * with a score.
     */
    private String buildAnswerRecord() {
        // 如果是第一轮
        StringBuilder sb = new StringBuilder();
        if (progress == 4) {
            for (int i = 1; i < subjects.size(); i++) {
                Subject subject = subjects.get(i);
                if (subject.answer.equals(subject.userAnswer)) {
                    sb.append(subject.knowledgeId).append(":").append("1,");
                } else {
                    sb.append(subject.knowledgeId).append(":").append("0,");
                }
            }
        } else {
            for (int i = 4; i < subjects.size(); i++) {
                Subject subject = subjects.get(i);
                // deviation is 0 to 5 for each question. A right answer scores 105 to 110 at level
                // 1 or 128 to 133 otherwise; a wrong one scores 90 to 95 at level 1 or 105 to 110
                // otherwise. Correctness compares answer with userAnswer, so a timeout's "" is
                // wrong unless answer is also "".
                int deviation = new Random().nextInt(6);
                if (subject.answer.equals(subject.userAnswer)) {
                    if (subject.level == 1) {
                        sb.append(subject.knowledgeId).append(":").append(110 - deviation).append(",");
                    } else {
                        sb.append(subject.knowledgeId).append(":").append(133 - deviation).append(",");
                    }
                } else {
                    if (subject.level == 1) {
                        sb.append(subject.knowledgeId).append(":").append(90 + deviation).append(",");
                    } else {
                        sb.append(subject.knowledgeId).append(":").append(110 - deviation).append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Starts from buildAnswerRecord at progress 10 and may overwrite scores using tickCounts.
     * tickCounts[i] holds the timer ticks, roughly one per second, of subjects[i+1].
     */
    private String buildSubmitPayload() {
        String record = buildAnswerRecord();

        // 统计用时过短的题目和总用时
        int reduced = 0;
        ArrayList<Integer> reducedIndexes = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < tickCounts.length; i++) {
            int tickCount = tickCounts[i];
            // A question with fewer than 15 ticks counts as too short, and its tick index is kept.
            if (tickCount < 15) {
                reducedIndexes.add(i);
                reduced += 1;
            }
            total += tickCount;
        }

        // 总用时足够且用时过短的题少于4道时，直接提交
        if (total >= 180 && reduced < 4) {
            // Example: nine questions at 25 ticks each give a total of 225 and nothing too short,
            // so the record is returned unchanged.
            return record;
        }

        String[] recordArray = record.split(",");
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        // With under 180 ticks in total, every question's score is replaced by 90 to 95.
        if (total < 180) {
            for (String item : recordArray) {
                String knowledgeId = item.split(":")[0];
                sb.append(knowledgeId).append(":").append(90 + random.nextInt(6)).append(",");
            }
        } else {
            // Record position 0 holds subject 4, whose ticks are in tickCounts[3]. Indices 0 to 2
            // belong to round one, which is not in this record, so they are skipped and the rest
            // shift by 3. For example, a short tickCounts[5] rewrites recordArray[2], which is
            // subject 6.
            for (int index : reducedIndexes) {
                if (index <= 2) {
                    continue;
                } else {
                    index -= 3;
                }
                // 用时过短的题改成90+分数
                String knowledgeId = recordArray[index].split(":")[0];
                recordArray[index] = knowledgeId + ":" + (90 + random.nextInt(6));
            }
            // 拼合最后的结果
            for (String item : recordArray) {
                // Rejoins the pieces with a trailing comma, the same shape buildAnswerRecord
                // returns. split(",") had dropped the final empty piece.
                sb.append(item).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 切换到下一题
     */
    private void advanceSubject() {
        // The panel slides out first. Only when that ends are the next question and its timer
        // loaded, with progress already advanced, and the panel slides back in.
        final Animation out = AnimationUtils.loadAnimation(this, R.anim.move_left_out);
        out.setDuration(1000);
        out.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation in = AnimationUtils.loadAnimation(StartedTestActivity.this,
                        R.anim.move_left_in);
                in.setDuration(1000);

                // The new timer starts here, after the one-second out animation, not at the moment
                // of the tap.
                showCurrentSubject();
                mSubjectLay.startAnimation(in);
            }
        });
        mSubjectLay.startAnimation(out);
    }

    private void showCurrentSubject() {
        // 如果有上一个题目在进行
        if (countDownTimer != null) {
            LogUtils.log("--------> countDownTimer cancel");
            countDownTimer.cancel();
        }

        // 绑定点击事件
        bindOptionClicks();
        // 更新题目信息
        try {
            // The stem number restarts in each round: progress 0 gives 1, 4 gives 1, 5 gives 2,
            // and 6 gives 3 because 6 % 3 is 0.
            int order = progress == 0 ? 1 : (progress % 3 == 0 ? 3 : progress % 3);
            // The stem and options are JSON array strings handed to LatexView. A JSONException
            // stops filling the remaining fields, but the timer below still starts.
            mSubjectContents.get(0).setContent((order) + ".", new JSONArray(subjects.get(progress).stem), true);
            mSubjectContents.get(1).setContent("", new JSONArray(subjects.get(progress).itemA));
            mSubjectContents.get(2).setContent("", new JSONArray(subjects.get(progress).itemB));
            mSubjectContents.get(3).setContent("", new JSONArray(subjects.get(progress).itemC));
            mSubjectContents.get(4).setContent("", new JSONArray(subjects.get(progress).itemD));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 定时器
        countDownTimer = new CountDownTimer(180200, 1000) {
            // The timer runs 180200 ms at 1000 ms intervals. count starts at 180 and is shown
            // before being decremented, so the display counts down from 180.
            int count = 180;

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log("--------> onTick " + millisUntilFinished);
                mDownTime.setText(String.valueOf(count--));
                // Warm-up ticks are not recorded. At progress 1 to 9 each tick goes to
                // tickCounts[progress - 1], which buildSubmitPayload reads.
                if (progress != 0) {
                    tickCounts[progress - 1] += 1;
                }
            }

            // When time runs out, the question is answered with index 4, stored as "", and the
            // flow advances exactly as after a tap.
            @Override
            public void onFinish() {
                // 时间到，按未作答处理
                onOptionSelected(4);
            }
        };
        countDownTimer.start();
    }

    /**
     * Opens this screen from any Context with a plain explicit intent.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, StartedTestActivity.class);
        from.startActivity(intent);
    }

    /**
     * Has the same effect as start.
     */
    public static void launch(Context from) {
        start(from);
    }

    /**
     * Returns true after showing the confirm dialog tagged "入门测中途退出". Leaving happens in
     * setExtraData when that same string comes back.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        showDialogFragment(ConfirmDialogFragment.newInstance(
                "", "", "", "", 2),
                "入门测中途退出");
        return true;
    }

    @Override
    public <T> void setExtraData(T extra) {
        // Acts only on the exit tag: it stops the question timer, opens MainActivity and finishes.
        // Delayed posts still pending then see isFinishing() and stop.
        if ("入门测中途退出".equals(extra)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            MainActivity.start(this);
            finish();
        }
    }


    /**
     * Chains the six intro cards. Each entrance end runs runStep for the card that just arrived,
     * then starts the next card's entrance with itself as listener. mViews[0] to [5] enter this
     * way, and mViews[6] and [7] are not touched here.
     */
    class IntroSequence extends AnimationEndListener {
        private int stepIndex = 0;
        /**
         * Uses the same 225 dp as startIntro, so every card enters from the same depth.
         */
        private int distance = DisplayUtils.dp2px((5 * 9 + 180));

        @Override
        public void onAnimationEnd(Animation animation) {
            runStep();

            stepIndex++;

            // Stopping at 6 keeps the next lookups within mTextViews, which has six entries.
            if (stepIndex == 6) {
                return;
            }

            Animation animation2 = new TranslateAnimation(0, 0, distance, 0);
            animation2.setAnimationListener(this);
            animation2.setDuration(200);
            animation2.setFillAfter(true);
            mViews.get(stepIndex).setVisibility(View.VISIBLE);

            mViews.get(stepIndex).startAnimation(animation2);
        }

        /**
         * For card 0, raises it to the centre, fades in the hint card and, four seconds later,
         * starts step two. For cards 1 to 5, fades in that card's label.
         */
        private void runStep() {
            // At index 5 both this block and the else branch below run: the step frame and "step
            // 1" label appear, and the fifth label fades in.
            if (stepIndex == 5) {
                mStepView.setVisibility(View.VISIBLE);

                AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setFillAfter(true);
                alphaIn.setDuration(200);
                alphaIn.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 第1步动画结束
                        mStepText.setVisibility(View.VISIBLE);
                        mStepText.setText(getResources().getString(R.string.step_num, 1));

                        AlphaAnimation stepAlphaIn = new AlphaAnimation(0, 1);
                        stepAlphaIn.setFillAfter(true);
                        stepAlphaIn.setDuration(200);
                        mStepText.startAnimation(stepAlphaIn);
                    }
                });
                mStepView.startAnimation(alphaIn);
            }

            if (stepIndex == 0) {
                // Uses the same top-minus-130 dp offset as slideViewUp, so fadeOutStepView(2)
                // later starts card 0 from where this leaves it.
                int offset = mViews.get(0).getTop() - DisplayUtils.dp2px(130);

                Animation animation1 = new TranslateAnimation(0, 0, 0, -offset);
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                animation1.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 提示文字出现动画
                        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
                        alphaIn.setDuration(400);
                        alphaIn.setFillAfter(true);
                        alphaIn.setAnimationListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 第1步动画结束
                                AppContext.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() &&
                                                StartedTestActivity.this.equals(ActivityStack.getInstance().currentActivity())) {
                                            startStepTwo();
                                        }
                                    }
                                }, 4000);
                            }
                        });

                        TextView subjectHint = mTextViews.get(0);
                        subjectHint.setVisibility(View.VISIBLE);
                        subjectHint.setText("");

                        subjectHint.startAnimation(alphaIn);
                    }
                });

                mViews.get(0).startAnimation(animation1);
            } else {
                AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(200);
                alphaIn.setFillAfter(true);

                final TextView textView = mTextViews.get(stepIndex);
                textView.setVisibility(View.VISIBLE);
                textView.startAnimation(alphaIn);
            }
        }
    }
}
