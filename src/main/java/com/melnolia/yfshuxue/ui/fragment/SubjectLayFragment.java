/*
 * Shows one question of a paged quiz: the stem, up to four choices A to D for choice questions
 * (type 1), the analysis and the correct answer. newInstance packs the arguments, and
 * onActivityCreated reads them. Each onResume then rebuilds the page in three steps: layout by
 * type, content parsed from JSON, and answer state by mode. In the activity's special modes the
 * page is read-only and marks the right and wrong options and the result. Otherwise an option tap
 * stores a letter in subject.userAnswer and reports it to the host activity 300 ms later.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.LatexView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectLayFragment extends BaseFragment {

    /**
     * Position in this list is the option index: "A" maps to mOptions.get(0) and "D" to
     * mOptions.get(3), both when reading answers and when writing the user's choice.
     */
    private static ArrayList<String> optionLetters = new ArrayList<>();

    static {
        optionLetters.add("A");
        optionLetters.add("B");
        optionLetters.add("C");
        optionLetters.add("D");
    }

    /**
     * Set from the arguments in onActivityCreated; onResume and the click handlers read it, and an
     * option tap writes userAnswer on this shared object.
     */
    public Subject subject;

    @BindView(R.id.stem)
    LatexView mStem;
    /**
     * Ordered like optionLetters, so index i holds the text of choice i.
     */
    @BindViews({R.id.item01, R.id.item02, R.id.item03, R.id.item04})
    List<LatexView> mItems;

    @BindViews({R.id.option_lay1, R.id.option_lay2, R.id.option_lay3, R.id.option_lay4})
    List<LinearLayout> mOptions;

    @BindView(R.id.tip)
    TextView mTip;

    @BindView(R.id.see_analysis)
    TextView mSeeAnalysis;

    @BindView(R.id.analysis_tip)
    TextView mAnalysisTip;

    @BindView(R.id.analysis)
    LatexView mAnalysis;

    @BindView(R.id.analysis_when_answering)
    LatexView mAnalysisWhenAnswering;

    @BindView(R.id.right_answer_tip)
    TextView mRightAnswerTip;

    @BindView(R.id.right_answer)
    LatexView mRightAnswer;

    @BindView(R.id.stem_text)
    TextView mStemText;

    @BindView(R.id.elective_all)
    TextView mElectiveAll;

    @BindView(R.id.elective_single)
    TextView mElectiveSingle;

    @BindView(R.id.answer_result)
    TextView mAnswerResult;

    /**
     * Zero-based page index, shown one-based in the stem label and reported back to the activity.
     */
    private int position;

    /**
     * Selects the stem format and whether answers are shown; it defaults to 1 when the argument is
     * absent.
     */
    private int mode;

    /**
     * Set in createContentView and released in onDestroyView.
     */
    Unbinder binder;

    /**
     * A page of OldSubjectActivity's pager, with the arguments onActivityCreated reads.
     */
    public static SubjectLayFragment newInstance(Subject subject, int mode, int position) {
        SubjectLayFragment fragment = new SubjectLayFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", subject);
        args.putInt("extra_position", position);
        args.putInt("extra_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_subject_lay, container, false);
        // The bound fields stay valid only until onDestroyView unbinds them.
        binder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            subject = args.getParcelable("extra_parcel");
            position = args.getInt("extra_position");
            mode = args.getInt("extra_mode", 1);
            // When this page is the parent pager's current page, the host activity refreshes its
            // answer UI; the cast requires the activity to be an OldSubjectActivity.
            if (getParentFragment()!=null
                    && getParentFragment() instanceof SubjectPagerFragment) {
                if (position
                        == ((SubjectPagerFragment) getParentFragment()).getPaperPosition()) {
                    ((OldSubjectActivity) activity).refreshAnswerUi();
                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a second unbind on the same binder would throw.
        binder.unbind();
    }

    /**
     * Runs on every resume, so visibility, content and highlights are rebuilt from subject each
     * time the page returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyTypeLayout();
        bindContent();
        bindAnswerState();
    }

    private void applyTypeLayout() {
        // Choice questions show all four option rows and hide the tip and see-analysis link, and
        // other types do the reverse; bindAnswerState may change these again.
        if (subject.type == 1) {
            for (LinearLayout optionLay : mOptions) {
                optionLay.setVisibility(View.VISIBLE);
            }
            mStem.setPadding(
                    DisplayUtils.dpToPxFromSystem(36.0F), DisplayUtils.dpToPxFromSystem(48.0F),
                    DisplayUtils.dpToPxFromSystem(36.0F), DisplayUtils.dpToPxFromSystem(48.0F));
            mTip.setVisibility(View.GONE);
            mSeeAnalysis.setVisibility(View.GONE);
        } else {
            for (LinearLayout optionLay : mOptions) {
                optionLay.setVisibility(View.GONE);
            }
            mStem.setPadding(DisplayUtils.dpToPxFromSystem(36.0F),
                    DisplayUtils.dpToPxFromSystem(48.0F),
                    DisplayUtils.dpToPxFromSystem(36.0F),
                    DisplayUtils.dpToPxFromSystem(48.0F));
            mTip.setVisibility(View.VISIBLE);
            mSeeAnalysis.setVisibility(View.VISIBLE);
        }
    }

    private void bindContent() {
        new StringBuilder().append("====>").append(subject);
        try {
            // Modes 14 to 16 label the stem with number and score: position 2 with score 5 gives
            // "3.(5分)".
            if (14 == mode || 15 == mode || 16 == mode) {
                mStem.setContent(
                        (position + 1) + ".(" + subject.score + "分)",
                        new JSONArray(subject.stem));
                if (TextUtils.isEmpty(subject.electiveDes)) {
                    mElectiveAll.setVisibility(View.GONE);
                    mElectiveSingle.setVisibility(View.GONE);
                } else {
                    mElectiveAll.setVisibility(View.VISIBLE);
                    mElectiveSingle.setVisibility(View.VISIBLE);
                    // electiveDes is split on the literal "+++": "All+++[2]" yields "All" and
                    // "[2]", the bracket check strips the first and last character to give "2",
                    // and that is shown as "选做：2". A value without "+++" has no second element and
                    // ends in the catch below.
                    String[] choiceInfos = subject.electiveDes.split("\\+\\+\\+");
                    if (choiceInfos[1].startsWith("[")) {
                        choiceInfos[1] = choiceInfos[1].substring(1, choiceInfos[1].length() - 1);
                    }
                    mElectiveAll.setText(choiceInfos[0]);
                    mElectiveSingle.setText("选做：" + choiceInfos[1]);
                }
            } else if (99 == mode) {
                // Mode 99 shows the stem as raw text in a separate TextView instead of parsing it.
                mStem.setVisibility(View.GONE);
                mStemText.setVisibility(View.VISIBLE);
                mStemText.setText(subject.stem);
            } else {
                // Any other mode uses just the one-based number, for example "3.".
                mStem.setContent((position + 1) + ".", new JSONArray(subject.stem));
            }

            // Choices A to C are always parsed; the fourth row is hidden when itemD is empty,
            // overriding the VISIBLE that applyTypeLayout set earlier in onResume.
            if (subject.type == 1) {
                mItems.get(0).setContent("", new JSONArray(subject.itemA));
                mItems.get(1).setContent("", new JSONArray(subject.itemB));
                mItems.get(2).setContent("", new JSONArray(subject.itemC));
                if (TextUtils.isEmpty(subject.itemD)) {
                    mOptions.get(3).setVisibility(View.GONE);
                } else {
                    mItems.get(3).setContent("", new JSONArray(subject.itemD));
                }
            }

            // The same explanation feeds both the review panel and the panel toggled by
            // see-analysis.
            if (!TextUtils.isEmpty(subject.explain)) {
                mAnalysis.setContent("", new JSONArray(subject.explain));
                mAnalysisWhenAnswering.setContent("", new JSONArray(subject.explain));
            }

            // The answer is plain text, so it is wrapped as the one-element array
            // [{"type":"text","content":answer}], the shape LatexView.setContent takes.
            if (!TextUtils.isEmpty(subject.answer)) {
                JSONArray explain = new JSONArray();
                JSONObject text = new JSONObject();
                text.put("type", "text");
                text.put("content", subject.answer);
                explain.put(text);
                mRightAnswer.setContent("", explain);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindAnswerState() {
        // Every option is reset first, so highlights from an earlier resume do not linger;
        // setClickable(false) holds only where no listener is set below, because
        // setOnClickListener makes a view clickable again.
        for (LinearLayout optionLay : mOptions) {
            optionLay.setBackgroundResource(R.drawable.option_normal);
            optionLay.setClickable(false);
        }

        // In the activity's special modes the page shows results instead of accepting answers.
        if (OldSubjectActivity.specialModes.contains(mode)) {
            mTip.setVisibility(View.GONE);
            mSeeAnalysis.setVisibility(View.GONE);
            mAnswerResult.setVisibility(View.VISIBLE);
            mAnalysisTip.setVisibility(View.VISIBLE);
            mAnalysis.setVisibility(View.VISIBLE);
            // The right-answer row needs a non-empty explanation and a type other than 3.
            if (subject.type != 3 && !TextUtils.isEmpty(subject.explain)) {
                mRightAnswerTip.setVisibility(View.VISIBLE);
                mRightAnswer.setVisibility(View.VISIBLE);
            } else {
                mRightAnswerTip.setVisibility(View.GONE);
                mRightAnswer.setVisibility(View.GONE);
            }
            if (subject.type == 1) {
                // The correct letter picks the row drawn with option_right; for example "C" gives
                // index 2, while an answer outside A to D gives -1 and nothing is marked.
                int rightIndex = optionLetters.indexOf(subject.answer);
                if (rightIndex != -1) {
                    mOptions.get(rightIndex).setBackgroundResource(R.drawable.option_right);
                }
                // A wrong mark needs a real choice: empty, "空" and the correct letter are
                // excluded, and a null userAnswer yields index -1 below.
                if (!"".equals(subject.userAnswer) && !"空".equals(subject.userAnswer)
                        && !subject.answer.equals(subject.userAnswer)
                        && !subject.answer.equals(subject.userAnswer)) {
                    int wrongIndex = optionLetters.indexOf(subject.userAnswer);
                    if (wrongIndex != -1) {
                        mOptions.get(wrongIndex).setBackgroundResource(R.drawable.option_wrong);
                    }
                }

                //批改状态
                if (subject.answer.equals(subject.userAnswer)) {
                    mAnswerResult.setText("回答正确");
                    mAnswerResult.setTextColor(resources.getColor(R.color.theme));
                } else {
                    mAnswerResult.setText("回答错误");
                    mAnswerResult.setTextColor(resources.getColor(R.color.red));
                }

            } else {
                // Non-choice questions store the verdict itself, and only the exact string "right"
                // counts as correct.
                if ("right".equals(subject.userAnswer)) {
                    mAnswerResult.setText("回答正确");
                    mAnswerResult.setTextColor(resources.getColor(R.color.theme));
                } else {
                    mAnswerResult.setText("回答错误");
                    mAnswerResult.setTextColor(resources.getColor(R.color.red));
                }
            }
        } else {
            // Answering mode never shows the correct answer.
            mRightAnswerTip.setVisibility(View.GONE);
            mRightAnswer.setVisibility(View.GONE);
            if (subject.type == 1) {
                // Restores the highlight of a choice made before this resume.
                int selectedIndex = optionLetters.indexOf(subject.userAnswer);
                if (selectedIndex != -1) {
                    mOptions.get(selectedIndex).setBackgroundResource(R.drawable.option_selected);
                }
                for (final LinearLayout optionLay : mOptions) {
                    optionLay.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The tapped row's index picks its letter, so the third row stores
                            // "C"; then only that row keeps the selected background.
                            subject.userAnswer = optionLetters.get(mOptions.indexOf(optionLay));
                            for (LinearLayout optionLay : mOptions) {
                                optionLay.setBackgroundResource(R.drawable.option_normal);
                            }
                            optionLay.setBackgroundResource(R.drawable.option_selected);
                            // The activity is notified 300 ms later through the app handler, after
                            // the new highlight is already set; this::notifyAnswerChosen refers to
                            // the listener's own method below.
                            AppContext.getHandler().postDelayed(this::notifyAnswerChosen, 300L);
                        }

                        // An OldSubjectActivity host receives the position and the chosen letter;
                        // any other host only gets refreshPosition for this page.
                        private void notifyAnswerChosen() {
                            if (activity instanceof OldSubjectActivity) {
                                ((OldSubjectActivity) activity)
                                        .recordAnswer(position, subject.userAnswer);
                            } else {
                                activity.refreshPosition(position);
                            }
                        }
                    });
                }
            } else {
                // Non-choice questions in answering mode offer the tip and the see-analysis
                // toggle.
                mTip.setVisibility(View.VISIBLE);
                mSeeAnalysis.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the explanation panel and flips the arrow icon to match its new state.
     */
    @OnClick(R.id.see_analysis)
    public void onSeeAnalysisClicked() {
        if (mAnalysisWhenAnswering.getVisibility() == View.VISIBLE) {
            mSeeAnalysis.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.mipmap.more_icon), null);
            mAnalysisWhenAnswering.setVisibility(View.GONE);
        } else {
            mSeeAnalysis.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    resources.getDrawable(R.mipmap.more_up_icon), null);
            mAnalysisWhenAnswering.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only becoming visible, with an OldSubjectActivity host, refreshes the answer UI; becoming
     * hidden does nothing beyond the superclass call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity instanceof OldSubjectActivity && isVisibleToUser) {
            ((OldSubjectActivity) activity).refreshAnswerUi();
        }
    }
}
