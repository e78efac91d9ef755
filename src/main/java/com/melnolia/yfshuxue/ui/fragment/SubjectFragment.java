/*
 * Shows one practice question inside a pager-style host and records the learner's answer on the
 * shared Subject object. onActivityCreated reads the arguments, then either renders the stem,
 * options and explanation at once or fetches them first when the stem is empty. Every render ends
 * in refreshContent, which picks answer mode or explain mode from the mode value and the question
 * type. Multiple-choice taps store a letter, and self-graded taps store "right", "wrong" or a
 * score string in userAnswer. After each answer the host is asked to advance: SubjectActivity
 * scrolls on, and any other host gets refreshPosition after 300 ms.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppPaths;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import android.animation.AnimatorListenerAdapter;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.FeedbackActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.widget.LatexView;
import com.melnolia.yfshuxue.widget.YFPlayer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import enums.GoodsType;

public class SubjectFragment extends BaseFragment {

    /**
     * Released in onDestroyView. ButterKnife unbinding sets the bound views back to null, which is
     * why several methods check a view for null before touching it.
     */
    private Unbinder unbinder;
    @BindView(R.id.mStem)
    LatexView mStem;
    /**
     * The four option bodies. Index 0..3 lines up with OPTION_LETTERS and with mOptions,
     * mOptionTexts, mOptionDividers and mOptionIcons, so one index styles every part of the same
     * option.
     */
    @BindViews({R.id.mItem1, R.id.mItem2, R.id.mItem3, R.id.mItem4})
    List<LatexView> mItems;
    @BindView(R.id.mExplain)
    LatexView mExplain;
    @BindView(R.id.mAnalysis)
    LatexView mAnalysis;
    @BindView(R.id.mSubjectLay)
    View mSubjectLay;
    @BindView(R.id.mOptionLay)
    ViewGroup mOptionLay;
    @BindView(R.id.mChooseScore)
    TextView mChooseScore;
    @BindView(R.id.mAnswerScoreLay)
    View mAnswerScoreLay;
    @BindView(R.id.mTip)
    TextView mTip;
    /**
     * The first three views stand for fixed scores 3, 6 and 9 (i*3+3). The last one stands for
     * subject.score, or "12" when score is 0.
     */
    @BindViews({R.id.mScore3, R.id.mScore6, R.id.mScore9, R.id.mScore12})
    List<TextView> mScoreViews;
    @BindView(R.id.mAnswerRightLay)
    View mAnswerRightLay;
    @BindView(R.id.mAnswerRightIcon)
    ImageView mAnswerRightIcon;
    @BindView(R.id.mAnswerRightText)
    TextView mAnswerRightText;
    @BindView(R.id.mAnswerWrongLay)
    View mAnswerWrongLay;
    @BindView(R.id.mAnswerWrongIcon)
    ImageView mAnswerWrongIcon;
    @BindView(R.id.mAnswerWrongText)
    TextView mAnswerWrongText;
    @BindView(R.id.mHuaweiTip)
    TextView mHuaweiTip;
    @BindView(R.id.mFeedback)
    TextView mFeedback;
    @BindView(R.id.mSeeAnalysis)
    TextView mSeeAnalysis;
    @BindView(R.id.mAnalysisDivider)
    View mAnalysisDivider;
    @BindView(R.id.mAnswerLay)
    View mAnswerLay;
    @BindView(R.id.mAnswerDivider)
    View mAnswerDivider;
    @BindView(R.id.mExplainLay)
    View mExplainLay;
    @BindViews({R.id.mOption1, R.id.mOption2, R.id.mOption3, R.id.mOption4})
    List<LinearLayout> mOptions;
    @BindViews({R.id.mOptionText1, R.id.mOptionText2, R.id.mOptionText3, R.id.mOptionText4})
    List<TextView> mOptionTexts;
    @BindViews({R.id.mOptionDivider1, R.id.mOptionDivider2, R.id.mOptionDivider3, R.id.mOptionDivider4})
    List<View> mOptionDividers;
    @BindViews({R.id.mOptionIcon1, R.id.mOptionIcon2, R.id.mOptionIcon3, R.id.mOptionIcon4})
    List<ImageView> mOptionIcons;
    @BindView(R.id.mVideoLay)
    View mVideoLay;
    @BindView(R.id.mVideoPlayer)
    YFPlayer mVideoPlayer;
    @BindView(R.id.mTipVideo)
    TextView mTipVideo;
    /**
     * Set directly by the factories and then replaced in onActivityCreated with the parcel from
     * the arguments. userAnswer on it holds the learner's current answer.
     */
    public Subject subject;
    /**
     * Compared against SubjectActivity.explainModes to choose between answering and showing the
     * solution. The value 7 also gets its own layout in updateAnswerLayout.
     */
    private int mode;
    private int position;
    private int extraId;
    private String extraName;
    /**
     * Maps an option index to the letter kept in answer and userAnswer, and back again through
     * indexOf. Any other string gives -1 and is skipped.
     */
    private static List<String> OPTION_LETTERS = Arrays.asList("A", "B", "C", "D");
    /**
     * Holds a margin requested before the views were bound. onActivityCreated replays it only when
     * it is non-zero, so a pending margin of 0 is never applied.
     */
    private int pendingStemMargin;

    /**
     * Runs only in explain modes, and in those modes it takes the place of updateAnswerLayout. It
     * hides the tip and video parts and shows the explanation block.
     */
    private void highlightAnswers() {
        if (!SubjectActivity.explainModes.contains(mode)){
            return;
        }
        mTip.setVisibility(View.GONE);
        mExplainLay.setVisibility(View.VISIBLE);
        mTipVideo.setVisibility(View.GONE);
        mVideoPlayer.setVisibility(View.GONE);
        mVideoLay.setVisibility(View.GONE);
        // Type 1 is multiple choice. For every other type the answer widgets are simply hidden.
        switch (subject.type){
            case 1:
                // The correct option swaps its letter for a correct icon and background. If the
                // answer is not one of A–D, nothing is marked.
                int index = OPTION_LETTERS.indexOf(subject.answer);
                if (index != -1){
                    mOptionTexts.get(index).setVisibility(View.GONE);
                    mOptionDividers.get(index).setVisibility(View.INVISIBLE);
                    mOptionIcons.get(index).setVisibility(View.VISIBLE);
                    ImageView correctImg = mOptionIcons.get(index);
                    correctImg.setImageResource(R.mipmap.correct);
                    correctImg.setBackground(resources.getDrawable(R.drawable.correct_circle_bg));
                    mOptions.get(index).setBackground(resources.getDrawable(R.drawable.correct_bg));
                }
                // A wrong pick is marked only when the user actually answered and the pick differs
                // from the correct letter. For example, answer "B" with userAnswer "D" puts the
                // correct style on index 1 and the wrong style on index 3.
                if (!subject.answer.equals(subject.userAnswer) && !TextUtils.isEmpty(subject.userAnswer)){
                    index = OPTION_LETTERS.indexOf(subject.userAnswer);
                    if (index != -1){
                        mOptionTexts.get(index).setVisibility(View.GONE);
                        mOptionDividers.get(index).setVisibility(View.INVISIBLE);
                        mOptionIcons.get(index).setVisibility(View.VISIBLE);
                        ImageView wrongImg = mOptionIcons.get(index);
                        wrongImg.setImageResource(R.mipmap.wrong);
                        wrongImg.setBackground(resources.getDrawable(R.drawable.wrong_circle_bg));
                        mOptions.get(index).setBackground(resources.getDrawable(R.drawable.wrong_bg));
                    }
                }
                break;
            case 2:
                setAnswerVisibility(View.GONE, View.GONE, View.GONE);
                break;
            default:
                setAnswerVisibility(View.GONE, View.GONE, View.GONE);
                break;
        }
    }

    /**
     * Builds two tappable sentences. The span offsets depend on the exact Chinese text, so editing
     * either text means recomputing the offsets.
     */
    private void setupFeedbackLinks(){
        SpannableStringBuilder ssb = new SpannableStringBuilder("题目有问题？我要反馈");
        // Offsets 6..10 cover the last four characters of the ten-character sentence, so only that
        // part opens the feedback screen for this subject id.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                FeedbackActivity.startWithId(activity, subject.id);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(resources.getColor(R.color.main_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mFeedback.setText(ssb);
        mFeedback.setMovementMethod(LinkMovementMethod.getInstance()); //必须要，否则点击无响应
        mFeedback.setHighlightColor(resources.getColor(R.color.bg_highlight_color));//处理背景色


        // When SystemUtils.isEmui9() returns true, the symbol-display tip is hidden. Otherwise it
        // is built and shown.
        if (SystemUtils.isEmui9()){
            mHuaweiTip.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder ssb2 = new SpannableStringBuilder("题目符号显示有问题？点击查看解决方法");
            // Offsets 10..18 cover the last eight characters of the eighteen-character sentence.
            ssb2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens a fixed info-stream page under AppPaths.webRoot in the in-app browser
                    // and logs a click event.
                    String url = AppPaths.webRoot + "/views/app/infoStream.html?streamId=100277";
                    YFWebActivity.launch(activity, url);
                    ApiClient.getInstance().logEvent("huawei_font_tip_click");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(resources.getColor(R.color.huaweitip));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, 10, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mHuaweiTip.setText(ssb2);
            mHuaweiTip.setMovementMethod(LinkMovementMethod.getInstance()); //必须要，否则点击无响应
            mHuaweiTip.setHighlightColor(resources.getColor(R.color.bg_highlight_color));//处理背景色
            mHuaweiTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the visibility for the question type, then applies either the explain styling or the
     * answer styling, and finally reveals the question body.
     */
    private void refreshContent(){
        // mOptions is null before binding and after onDestroyView, for example when setMode posts
        // a refresh after the view is gone. The early return avoids touching views that do not
        // exist.
        if (mOptions == null){
            return;
        }

        // Multiple choice shows the option list. Other types hide it and show mTip instead.
        if (subject.type == 1){
            mOptionLay.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.GONE);
            setAnswerVisibility(View.GONE, View.GONE, View.GONE);
        } else {
            mOptionLay.setVisibility(View.GONE);
            mTip.setVisibility(View.VISIBLE);
        }
        // 根据用户作答状态设置样式
        highlightAnswers();
        // highlightAnswers and updateAnswerLayout check explainModes in opposite ways, so only one
        // of them changes anything on each refresh.
        updateAnswerLayout();
        // 设置点击跳转至反馈页点击事件
        setupFeedbackLinks();
        // 将题干等内容显示出来
        mSubjectLay.setVisibility(View.VISIBLE);
    }


    /**
     * Used as a delayed callback when the host is not a SubjectActivity.
     */
    private void refreshBlankPosition() {
        activity.refreshPosition(position);
    }

    private void refreshOptionPosition() {
        activity.refreshPosition(position);
    }

    public void setSubtitle(String subtitle){
    }

    /**
     * The value is passed through DisplayUtils.dpToPxFromSystem before it becomes topMargin, so
     * callers supply the unconverted number despite the parameter name.
     */
    private void applyStemTopMargin(int pxValue) {
        ConstraintLayout.LayoutParams stemLayout = (ConstraintLayout.LayoutParams) mStem.getLayoutParams();
        stemLayout.topMargin = DisplayUtils.dpToPxFromSystem(pxValue);
        mStem.setLayoutParams(stemLayout);
    }

    /**
     * Packs every value into the arguments so onActivityCreated can restore it after the fragment
     * is recreated. The id is sent to the server when the stem has to be fetched.
     */
    public static SubjectFragment newInstanceWithId(Subject subject, int mode, int position, int id, String name) {
        SubjectFragment subjectFragment = new SubjectFragment();
        subjectFragment.subject = subject;
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", subject);
        args.putInt("extra_mode", mode);
        args.putInt("extra_position", position);
        args.putInt("extra_id", id);
        args.putString("extra_name", name);
        subjectFragment.setArguments(args);
        return subjectFragment;
    }

    /**
     * Same as newInstanceWithId but without extra_id, so extraId reads back as 0 in
     * onActivityCreated.
     */
    public static SubjectFragment newInstance(Subject subject, int mode, int position, String name) {
        SubjectFragment subjectFragment = new SubjectFragment();
        subjectFragment.subject = subject;
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", subject);
        args.putInt("extra_mode", mode);
        args.putInt("extra_position", position);
        args.putString("extra_name", name);
        subjectFragment.setArguments(args);
        return subjectFragment;
    }

    /**
     * Styles the self-grading controls from subject.userAnswer. An empty value shows neither
     * button as chosen, "wrong" shows the wrong button active, and "right" shows the right button
     * active with subject.score as the label.
     */
    @SuppressLint("SetTextI18n")
    private void showScoreState(Subject subject) {
        mChooseScore.setBackgroundColor(resources.getColor(R.color.wrong_color));
        if (TextUtils.isEmpty(subject.userAnswer)){
            mChooseScore.setText("自我打分");
            mAnswerWrongLay.setBackground(resources.getDrawable(R.drawable.gray_shape_bg));
            mAnswerWrongIcon.setImageResource(R.mipmap.fail_thumbnail_gray);
            mAnswerWrongText.setTextColor(resources.getColor(R.color.text_light_color));
            mAnswerRightLay.setBackground(resources.getDrawable(R.drawable.bd_theme3_5_shape));
            mAnswerRightIcon.setImageResource(R.mipmap.success_thumbnail);
            mAnswerRightText.setTextColor(resources.getColor(R.color.text_light_color));
        } else if ("wrong".equals(subject.userAnswer)) {
            mChooseScore.setText("自我打分");
            mAnswerWrongLay.setBackground(resources.getDrawable(R.drawable.wrong_shape_bg));
            mAnswerWrongIcon.setImageResource(R.mipmap.fail_thumbnail_red);
            mAnswerWrongText.setTextColor(resources.getColor(R.color.wrong_color));
            mAnswerRightLay.setBackground(resources.getDrawable(R.drawable.bd_theme3_5_shape));
            mAnswerRightIcon.setImageResource(R.mipmap.success_thumbnail);
            mAnswerRightText.setTextColor(resources.getColor(R.color.text_light_color));
        } else if ("right".equals(subject.userAnswer)) {
            mChooseScore.setText(subject.score + "分");
            mAnswerWrongLay.setBackground(resources.getDrawable(R.drawable.gray_shape_bg));
            mAnswerWrongIcon.setImageResource(R.mipmap.fail_thumbnail_gray);
            mAnswerWrongText.setTextColor(resources.getColor(R.color.text_light_color));
            mAnswerRightLay.setBackground(resources.getDrawable(R.drawable.correct_shape_bg));
            mAnswerRightIcon.setImageResource(R.mipmap.success_thumbnail_green);
            mAnswerRightText.setTextColor(resources.getColor(R.color.wrong_color));
        } else {
            mChooseScore.setText(subject.userAnswer + "分");
            mAnswerWrongLay.setBackground(resources.getDrawable(R.drawable.gray_shape_bg));
            mAnswerWrongIcon.setImageResource(R.mipmap.fail_thumbnail_gray);
            mAnswerWrongText.setTextColor(resources.getColor(R.color.text_light_color));
            mAnswerRightLay.setBackground(resources.getDrawable(R.drawable.correct_shape_bg));
            mAnswerRightIcon.setImageResource(R.mipmap.success_thumbnail_green);
            mAnswerRightText.setTextColor(resources.getColor(R.color.wrong_color));
        }
        // Remembers which fixed-score view was highlighted, so the last view can take the
        // highlight back if it also matches.
        int selectedPosition = -1;
        // Visits only the first three views, which hold the fixed values. The last view depends on
        // subject.score and is handled after the loop.
        for(int i = 0; i < mScoreViews.size() - 1; i++){
            TextView scoreView = mScoreViews.get(i);
            // For i = 0, 1, 2 the value is 3, 6, 9. The first view uses a different drawable from
            // the others when selected.
            if (String.valueOf(i * 3+3).equals(subject.userAnswer)){
                if (i == 0){
                    scoreView.setBackground(resources.getDrawable(R.drawable.last_score_bg));
                } else {
                    scoreView.setBackgroundColor(resources.getColor(R.color.mainAlIcon));
                }
                selectedPosition = i;
            } else {
                scoreView.setBackgroundColor(resources.getColor(R.color.wrong_color));
            }
        }
        TextView scoreView = mScoreViews.get(mScoreViews.size() - 1);
        // The last view is selected when userAnswer equals subject.score, or when the score is 0
        // and the answer is "12". With score 6 and userAnswer "6", the loop first highlights index
        // 1, and this branch moves the highlight to the last view.
        if ((subject.score == 0 && "12".equals(subject.userAnswer)) || String.valueOf(subject.score).equals(subject.userAnswer)){
            scoreView.setBackgroundColor(resources.getColor(R.color.mainAlIcon));
            if (selectedPosition != -1){
                mScoreViews.get(selectedPosition).setBackgroundColor(resources.getColor(R.color.wrong_color));
            }
        } else {
            scoreView.setBackgroundResource(R.color.wrong_color);
        }
    }

    /**
     * The first argument sets mSeeAnalysis, mAnswerDivider and mAnswerWrongLay. The second sets
     * only mAnswerRightLay. The third sets mAnswerScoreLay and mChooseScore.
     */
    private void setAnswerVisibility(int rightLay, int wrongLay, int scoreLay) {
        mSeeAnalysis.setVisibility(rightLay);
        mAnswerDivider.setVisibility(rightLay);

        mAnswerRightLay.setVisibility(wrongLay);

        mAnswerScoreLay.setVisibility(scoreLay);
        mChooseScore.setVisibility(scoreLay);

        mAnswerWrongLay.setVisibility(rightLay);
    }

    /**
     * A call with the current mode does nothing. Otherwise the new mode is stored and the refresh
     * is posted to the UI thread, so callers may use any thread.
     */
    public void setMode(int mode){
        if (this.mode == mode){
            return;
        }
        this.mode = mode;
        activity.runOnUiThread(this::refreshContent);
    }

    /**
     * Before binding the value is only stored, and onActivityCreated applies it later. After
     * binding it is applied on the UI thread.
     */
    public void setStemTopMargin(int pxValue) {
        if (mStem == null){
            pendingStemMargin = pxValue;
            return;
        }
        activity.runOnUiThread(() -> applyStemTopMargin(pxValue));
    }

    /**
     * Only records watch time through the player under the daily-practice goods type. It does
     * nothing while the views are unbound.
     */
    public void playVideo() {
        if (mVideoPlayer != null){
            mVideoPlayer.recordWatchTime(GoodsType.DailyPractice);
        }
    }

    /**
     * Each content field is a JSON array string for LatexView. The four option fields are parsed
     * only for multiple choice.
     */
    private void renderSubject() {
        try {
            mStem.setContent("", new JSONArray(subject.stem));
            if (subject.type == 1){
                mItems.get(0).setContent("", new JSONArray(subject.itemA));
                mItems.get(1).setContent("", new JSONArray(subject.itemB));
                mItems.get(2).setContent("", new JSONArray(subject.itemC));
                mItems.get(3).setContent("", new JSONArray(subject.itemD));
            }
            // The same explanation fills both the explain block and the collapsible analysis
            // block.
            if (!TextUtils.isEmpty(subject.explain)){
                mExplain.setContent("", new JSONArray(subject.explain));
                mAnalysis.setContent("", new JSONArray(subject.explain));
            }
            refreshContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the full question by extraId and subjectId and merges the result into
     * the existing subject.
     */
    private void loadSubject(){
        ApiClient.getInstance().getCourseComments(extraId, subject.subjectId, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String rawJson) {
                super.onFailure(throwable, rawJson);
            }

            private void onLoaded() {
                renderSubject();
            }

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                // The response keeps the question under the "subject" key.
                Subject subject = Subject.parseObjectFromJSON(json.optJSONObject("subject"));
                // Fields are copied onto the current object rather than replacing it. userAnswer
                // and score are not copied, so the learner's answer survives the load.
                SubjectFragment.this.subject.stem = subject.stem;
                SubjectFragment.this.subject.type = subject.type;
                SubjectFragment.this.subject.itemA = subject.itemA;
                SubjectFragment.this.subject.itemB = subject.itemB;
                SubjectFragment.this.subject.itemC = subject.itemC;
                SubjectFragment.this.subject.itemD = subject.itemD;
                SubjectFragment.this.subject.answer = subject.answer;
                SubjectFragment.this.subject.chapter = subject.chapter;
                SubjectFragment.this.subject.section = subject.section;
                SubjectFragment.this.subject.level = subject.level;
                SubjectFragment.this.subject.source = subject.source;
                SubjectFragment.this.subject.year = subject.year;
                SubjectFragment.this.subject.analysis = subject.analysis;
                SubjectFragment.this.subject.explain = subject.explain;
                SubjectFragment.this.subject.sort = subject.sort;
                SubjectFragment.this.subject.knowledgeId = subject.knowledgeId;
                SubjectFragment.this.subject.knowledgeType = subject.knowledgeType;
                SubjectFragment.this.subject.videoUrl = subject.videoUrl;
                SubjectFragment.this.subject.id = subject.id;
                SubjectFragment.this.subject.isCollected = subject.isCollected;
                SubjectFragment.this.subject.answer = subject.answer;
                // The callback may run off the main thread, so rendering is posted to the UI
                // thread.
                activity.runOnUiThread(this::onLoaded);
            }
        });
    }

    /**
     * Restores the selected look of the user's letter choice when the page is rebuilt outside
     * explain modes.
     */
    private void highlightUserOption() {
        int index = OPTION_LETTERS.indexOf(subject.userAnswer);
        if (index != -1){
            mOptionTexts.get(index).setBackground(resources.getDrawable(R.drawable.tag_checked_shape_no_solid));
            mOptionTexts.get(index).setTextColor(resources.getColor(R.color.wrong_color));
            mOptions.get(index).setBackground(resources.getDrawable(R.drawable.yellow_bg));
            mOptionDividers.get(index).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only outside explain modes. Type 1 hides the self-grading widgets and restores the
     * chosen option. Type 2 shows the see-analysis, right and wrong controls without scores. Other
     * types show see-analysis, wrong and scores but hide the right button.
     */
    private void updateAnswerLayout() {
        if (SubjectActivity.explainModes.contains(mode)) {
            return;
        }
        mExplainLay.setVisibility(View.GONE);
        if (subject.type == 1){
            setAnswerVisibility(View.GONE, View.GONE, View.GONE);
            highlightUserOption();
        } else if (subject.type == 2){
            setAnswerVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
            showScoreState(subject);
        } else {
            setAnswerVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
            showScoreState(subject);
        }
        // Mode 7 overrides the type-based layout afterwards, leaving only the see-analysis toggle
        // visible and hiding the tip.
        if (mode == 7){
            setAnswerVisibility(View.GONE, View.GONE, View.GONE);
            mSeeAnalysis.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the annotated fields to the inflated view. Methods that touch views depend on this
     * having run.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The arguments are read before calling super, and rendering happens after it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null){
            subject = bundle.getParcelable("extra_parcel");
            // -1 marks that no mode was given. It is then chosen from the answer: 1 when
            // unanswered, 2 when answered.
            mode = bundle.getInt("extra_mode", -1);
            position = bundle.getInt("extra_position");
            extraId = bundle.getInt("extra_id");
            extraName = bundle.getString("extra_name");
            if (mode == -1){
                mode = TextUtils.isEmpty(subject.userAnswer) ? 1 : 2;
            }
        }
        super.onActivityCreated(savedInstanceState);
        // An empty stem means the question arrived only partly filled in and must be loaded first.
        // Otherwise it is drawn at once.
        if (TextUtils.isEmpty(subject.stem)){
            loadSubject();
        } else {
            renderSubject();
        }
        // Replays a margin stored by setStemTopMargin before binding. mStem is bound by now, so
        // the call applies it directly.
        if (pendingStemMargin != 0){
            setStemTopMargin(pendingStemMargin);
        }
    }

    /**
     * Handles the self-grading buttons. It stores "right" or "wrong" in userAnswer, restyles the
     * controls, and then moves to the next page.
     */
    @OnClick({R.id.mAnswerRightLay, R.id.mAnswerWrongLay})
    void onBlankAnswerClick(View v){
        switch (v.getId()){
            case R.id.answer_right_lay:
                subject.userAnswer = "right";
                showScoreState(subject);
                break;
            case R.id.answer_wrong_lay:
                subject.userAnswer = "wrong";
                showScoreState(subject);
                // The score panel is collapsed only when it is fully open at 120 dp. Other heights
                // are left alone.
                if (mAnswerScoreLay.getHeight() == DisplayUtils.dpToPxFromSystem(120.0F)){
                    AnimatorWrapper.createIntAnimator(mAnswerScoreLay, "height", 500, DisplayUtils.dpToPxFromSystem(120.0F), 0).start();
                    mChooseScore.setBackgroundColor(resources.getColor(R.color.wrong_color));
                }
                break;
        }
        // SubjectActivity hosts scroll straight to the next page. Other hosts refresh their
        // position after 300 ms.
        if (activity instanceof SubjectActivity){
            ((SubjectActivity)activity).scrollToNextPage(position);
        } else {
            AppContext.getHandler().postDelayed(this::refreshBlankPosition, 300);
        }
    }

    /**
     * Unbinding nulls the view fields, so later posted work sees null views and returns early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Ignored in explain modes so the solution view cannot be changed.
     */
    @OnClick({R.id.mOption1, R.id.mOption2, R.id.mOption3, R.id.mOption4})
    void onOptionsClicked(View v){
        if (SubjectActivity.explainModes.contains(mode)){
            return;
        }
        int id = v.getId();
        // First clears the style of the previously chosen letter, if any.
        int index = OPTION_LETTERS.indexOf(subject.userAnswer);
        if (index != -1){
            mOptionTexts.get(index).setBackground(null);
            mOptionTexts.get(index).setTextColor(resources.getColor(R.color.text_check_color));
            mOptions.get(index).setBackground(resources.getDrawable(R.drawable.no_bg));
            mOptionDividers.get(index).setVisibility(View.VISIBLE);
        }
        // Finds the tapped option's index in a fixed id list. If the id is not in the list,
        // userAnswer keeps its old value and nothing is highlighted.
        index = Arrays.asList(R.id.option_lay1, R.id.option_lay2, R.id.option_lay3, R.id.option_lay4).indexOf(id);
        if (index != -1){
            subject.userAnswer = OPTION_LETTERS.get(index);
            mOptionTexts.get(index).setBackground(resources.getDrawable(R.drawable.tag_checked_shape_no_solid));
            mOptionTexts.get(index).setTextColor(resources.getColor(R.color.wrong_color));
            mOptions.get(index).setBackground(resources.getDrawable(R.drawable.yellow_bg));
            mOptionDividers.get(index).setVisibility(View.INVISIBLE);
        }

        // Advances the same way as the self-grading handler.
        if (activity instanceof SubjectActivity){
            ((SubjectActivity)activity).scrollToNextPage(position);
        } else {
            AppContext.getHandler().postDelayed(this::refreshOptionPosition, 300);
        }
    }

    /**
     * Toggles the analysis and its divider and swaps the arrow icon. Only expanding logs an event
     * tagged with extraName.
     */
    @OnClick(R.id.mSeeAnalysis)
    void onSeeAnalysisClicked(){
        if (mAnalysis.getVisibility() == View.VISIBLE){
            mAnalysis.setVisibility(View.GONE);
            mAnalysisDivider.setVisibility(View.GONE);
            mSeeAnalysis.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.down_arrow), null);
        } else {
            ApiClient.getInstance().logEvent("event_subject_see_analysis_expand", "desc", extraName);
            mAnalysis.setVisibility(View.VISIBLE);
            mAnalysisDivider.setVisibility(View.VISIBLE);
            mSeeAnalysis.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.up_arrow), null);
        }
    }

    /**
     * Toggles the score panel between 0 and 120 dp with a 500 ms animation. Heights in between, as
     * during an animation, are ignored, so taps cannot start overlapping animations.
     */
    @OnClick(R.id.mChooseScore)
    void chooseScore(){
        int height = mAnswerScoreLay.getHeight();
        if (height == 0){
            AnimatorWrapper.createIntAnimator(mAnswerScoreLay, "height", 500, 0, DisplayUtils.dpToPxFromSystem(120.0F)).start();
            mChooseScore.setBackground(resources.getDrawable(R.drawable.mask_1));
        } else if (height == DisplayUtils.dpToPxFromSystem(120.0F)){
            AnimatorWrapper.createIntAnimator(mAnswerScoreLay, "height", 500, DisplayUtils.dpToPxFromSystem(120.0F), 0).start();
            mChooseScore.setBackgroundColor(resources.getColor(R.color.wrong_color));
        }
    }

    @OnClick({R.id.mScore3, R.id.mScore6, R.id.mScore9, R.id.mScore12})
    void onViewClicked(View view) {
        // Builds the collapse animation now but starts it 200 ms later, so the new selection
        // styling shows before the panel closes.
        ObjectAnimator oa = AnimatorWrapper.createIntAnimator(mAnswerScoreLay, "height", 500, DisplayUtils.dpToPxFromSystem(120.0F), 0);
        switch (view.getId()){
            case R.id.score_1:
                subject.userAnswer = String.valueOf(3);
                break;
            case R.id.score_2:
                subject.userAnswer = String.valueOf(6);
                break;
            case R.id.score_3:
                subject.userAnswer = String.valueOf(9);
                break;
            case R.id.score_4:
                // The last button stores subject.score, or "12" when the score is 0. This matches
                // the check in showScoreState.
                subject.userAnswer = subject.score == 0 ? "12" : String.valueOf(subject.score);
                break;
        }
        showScoreState(subject);
        // Advancing waits until the panel has finished collapsing.
        oa.addListener(new AnimatorListenerAdapter() {
            private void refreshAnswerPosition() {
                activity.refreshPosition(position);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity instanceof SubjectActivity){
                    ((SubjectActivity)activity).scrollToNextPage(position);
                } else {
                    AppContext.getHandler().postDelayed(this::refreshAnswerPosition, 300);
                }
            }
        });
        // The delayed start gives the user time to see the highlighted score.
        AppContext.getHandler().postDelayed(oa::start, 200);
    }
}
