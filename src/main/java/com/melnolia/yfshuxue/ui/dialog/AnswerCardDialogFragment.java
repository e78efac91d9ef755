/*
 * Bottom-anchored answer card. newInstance packs the subjects, mode, time spent and page title
 * into the arguments, and onActivityCreated reads them back, fills a five-column grid and pins the
 * window full width at the bottom. When any subject is unanswered, submit asks for confirmation
 * through AlertEditDialogFragment; otherwise it calls submitAnswer on the host screen. Views are
 * bound in createContentView and released in onDestroyView through the stored Unbinder.
 */
package com.melnolia.yfshuxue.ui.dialog;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.AnswerCardAdapter;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

public class AnswerCardDialogFragment extends BaseDialogFragment {

    @BindView(R.id.grid_view)
    YFRecyclerView mGridView;
    @BindView(R.id.submit)
    TextView mSubmit;

    /**
     * Starts as an empty list and is replaced in onActivityCreated by the list from the arguments.
     */
    private ArrayList<Subject> subjects = new ArrayList<>();
    private int mode;
    private String pageTitle;
    private Unbinder unbinder;

    public static AnswerCardDialogFragment newInstance(int mode, ArrayList<Subject> subjects, int spendTime, String pageTitle) {
        AnswerCardDialogFragment frg = new AnswerCardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_parcel", subjects);
        bundle.putInt("extra_time", spendTime);
        bundle.putInt("extra_mode", mode);
        bundle.putString("extra_page_title", pageTitle);
        frg.setArguments(bundle);
        return frg;
    }

    @OnClick(R.id.close)
    void close() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjects = bundle.getParcelableArrayList("extra_parcel");
            mode = bundle.getInt("extra_mode");
            pageTitle = bundle.getString("extra_page_title");
        }

        /* 设置答题卡 */
        setupGrid();

        // Without a dialog the window settings are skipped, but the grid has already been set up.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = AppContext.getScreenWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0.6f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in createContentView, so this depends on that method having run for
        // this view.
        unbinder.unbind();
    }

    @OnClick(R.id.submit)
    void submit() {
        // Stops at the first subject whose userAnswer is null or empty. For example, with answers
        // "A", "" and "C", the second subject sets noAns.
        boolean noAns = false;
        for (Subject subject : subjects) {
            if (TextUtils.isEmpty(subject.userAnswer)) {
                noAns = true;
                break;
            }
        }
        if (noAns) {
            // The right button reads as continue answering and keeps its default behaviour of
            // logging and closing the prompt, which leaves the card open.
            AlertEditDialogFragment frg = AlertEditDialogFragment.newInstance("你还有题目未作答，确定提交？", "提交答案", "继续答题");
            // The left button reads "submit answers" here, so its listener submits and replaces
            // the default one, on either answering screen that shows this card.
            frg.setLeftClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (activity instanceof OldSubjectActivity) {
                        ((OldSubjectActivity) activity).submitAnswer();
                        return;
                    }
                    ((SubjectActivity)activity).submitAnswer();
                }
            });
            // Shown under a fixed tag, which the prompt's right button passes to the host through
            // setExtraData.
            activity.showDialogFragment(frg, "handInPaperInAnswerCard");
            return;
        }

        // With every subject answered, submission happens without confirmation, and only when the
        // host is one of the two answering screens.
        if (activity instanceof SubjectActivity) {
            ((SubjectActivity)activity).submitAnswer();
        }
        if (activity instanceof OldSubjectActivity) {
            ((OldSubjectActivity) activity).submitAnswer();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.answer_card_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setupGrid() {
        mGridView.setGridLayout(5, 1, false);

        AnswerCardAdapter answerCardAdapter = new AnswerCardAdapter(activity, subjects, mode, pageTitle);
        mGridView.setAdapter(answerCardAdapter);
        // Splits the width left after five 39 dp cells into six equal gaps. If 39 dp is 117 px on
        // a 1080 px screen, space = (1080 - 585) / 6 = 82 px after integer division.
        int space = (AppContext.getScreenWidth() - (DisplayUtils.dpToPxFromSystem(39.0F)*5)) / 6;
        mGridView.addItemDecoration(new GridSpacingDecoration(5, space, 0, false));

        // Explanation-type modes hide and disable submit. INVISIBLE keeps the button's space in
        // the layout.
        if (SubjectActivity.explainModes.contains(mode)) {  /* 如果是讲解型模式，则不显示提交按钮 */
            mSubmit.setVisibility(View.INVISIBLE);
            mSubmit.setEnabled(false);
        }
    }
}
