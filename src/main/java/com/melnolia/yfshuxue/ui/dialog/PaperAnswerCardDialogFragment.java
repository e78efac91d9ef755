/*
 * Shows a bottom-anchored answer card for a paper. newInstance stores the paper, its subjects and
 * a mode in the arguments. onActivityCreated reads them back, and setupParts fills up to five
 * header-and-grid slots, one for each entry of paper.dividePositions. Each slot gets a
 * question-type label with a Chinese numeral and an AnswerCardAdapter over its slice of subjects.
 * Submit asks for confirmation through AlertEditDialogFragment when any subject has an empty
 * answer, and otherwise calls handInPaper directly. onStart makes the window full width and 93.4%
 * of the real screen height, docked at the bottom.
 */
package com.melnolia.yfshuxue.ui.dialog;

import decoration.GridSpacingDecoration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.AnswerCardAdapter;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperAnswerCardDialogFragment extends BaseDialogFragment {
    @BindView(R.id.paper_title)
    TextView mPaperTitle;
    /**
     * There are five fixed slots, so paper.dividePositions may hold at most five entries, or
     * get(i) throws.
     */
    @BindViews({R.id.part_name_1,R.id.part_name_2,R.id.part_name_3,R.id.part_name_4,R.id.part_name_5})
    List<TextView> mPartNames;
    @BindViews({R.id.part_content_1,R.id.part_content_2,R.id.part_content_3,R.id.part_content_4,R.id.part_content_5})
    List<YFRecyclerView> mPartContents;
    @BindView(R.id.submit)
    TextView mSubmit;

    Unbinder unbinder;

    private Paper paper;
    private ArrayList<Subject> subjects;
    /**
     * Mode 4 hides the submit button; AnswerCardAdapter also receives the mode.
     */
    private int mode;

    /**
     * Values are kept in the arguments, which survive recreation, and read back in onActivityCreated.
     */
    public static PaperAnswerCardDialogFragment newInstance(Paper paper, ArrayList<Subject> subjects,int mode){
        PaperAnswerCardDialogFragment fragment=new PaperAnswerCardDialogFragment();
        Bundle args=new Bundle();
        args.putParcelable("paper",paper);
        args.putParcelableArrayList("subjects",subjects);
        args.putInt("mode",mode);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void setupParts() {
        try {
            mPaperTitle.setText(paper.name);
            if(4==mode){
                mSubmit.setVisibility(View.GONE);
            }
            // paper.structure is parsed as a JSON array string. A parse failure is caught below
            // and leaves every part unfilled.
            JSONArray structureArray=new JSONArray(paper.structure);
            for(int i=0;i<paper.dividePositions.size();i++){
                int position = paper.dividePositions.get(i);
                // Each divide position must index an object in the array: optJSONObject returns
                // null otherwise, and the next line then throws.
                JSONObject structure =structureArray.optJSONObject(position);
                String partName = structure.optString("description");
                int num =structure.optInt("num");
                mPartNames.get(i).setVisibility(View.VISIBLE);
                mPartContents.get(i).setVisibility(View.VISIBLE);
                // Checks run in order and the first match wins. A description matching none gets
                // no label from this code, though the slot is still shown.
                if (partName.contains("选择题")) {
                    mPartNames.get(i).setText(TextFormatUtils.intToChineseNumeral(i + 1) + "、选择题");
                } else if (partName.contains("填空题")) {
                    mPartNames.get(i).setText(TextFormatUtils.intToChineseNumeral(i + 1) + "、填空题");
                } else if (partName.contains("解答题")||partName.contains("简答题")) {
                    mPartNames.get(i).setText(TextFormatUtils.intToChineseNumeral(i + 1) + "、解答题");
                }else if(partName.contains("选做题")){
                    mPartNames.get(i).setText(TextFormatUtils.intToChineseNumeral(i + 1) + "、选做题");
                }else if(partName.contains("必做题")){
                    mPartNames.get(i).setText(TextFormatUtils.intToChineseNumeral(i + 1) + "、必做题");
                }
                mPartContents.get(i).setGridLayout(5,1,false);
                // Part i covers subjects from position - i up to position - i + num, capped at the
                // list size. For example, i = 1, position = 6 and num = 4 give subjects 5 to 8.
                // The start must not exceed the capped end, or subList throws.
                int count = position - i+num;
                if(count>subjects.size()){
                    count=subjects.size();
                }
                // The slice is copied into its own list, while the adapter also gets the full
                // subjects list with position and i.
                ArrayList<Subject> dataSet=new ArrayList<>(subjects.subList(position-i,count));

                mPartContents.get(i).setAdapter(new AnswerCardAdapter(activity,dataSet,mode,position,i,paper,subjects));

                // The screen width left after five 39dp cells is split into six gaps. At 1080px
                // and 3x density: (1080 - 585) / 6 = 82px, with integer division dropping the .5.
                int horizontalSpacing = (AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(39.0f) * 5) / 6;
                mPartContents.get(i).addItemDecoration(new GridSpacingDecoration(5, horizontalSpacing, 0, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is used unchecked, so the fragment must be created through newInstance.
        paper=getArguments().getParcelable("paper");
        subjects=getArguments().getParcelableArrayList("subjects");
        mode=getArguments().getInt("mode");
        setupParts();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView=inflater.inflate(2131427636,container,false);
        unbinder=ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_close})
    void onCloseClicked(){
        dismiss();
    }
    @OnClick(R.id.submit)
    public void onViewClicked() {
        boolean hasUnAnswered=false;
        // Stops at the first subject whose answer is null or "".
        for (Subject subject:subjects) {
            if(TextUtils.isEmpty(subject.userAnswer)){
                hasUnAnswered=true;
                break;
            }
        }
        if(hasUnAnswered){
            AlertEditDialogFragment dialogFragment = AlertEditDialogFragment.newInstance("你还有题目未作答，确定提交？","提交答案","继续答题");
            // The left button's handler casts the activity, so the host must be a SubjectActivity
            // or a ClassCastException is thrown.
            dialogFragment.setLeftClickListener(new SingleClickListener(){
                @Override
                public void onSingleClick(View v) {
                   ((SubjectActivity)activity).submitAnswer();
                }
            });
            // The tag identifies this confirmation dialog in the host's dialog handling.
            activity.showDialogFragment(dialogFragment,"handInPaperInAnswerCard");
        }else {
            // When every subject has an answer the paper is handed in with no confirmation step.
            if (activity instanceof SubjectActivity) {
                ((SubjectActivity) activity).handInPaper();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null == getDialog()){
            return;
        }
        Window window=getDialog().getWindow();

        if(window!=null){
            // The window attributes are reapplied on each start.
            window.setBackgroundDrawableResource(2131034509);

            WindowManager.LayoutParams params=window.getAttributes();
            params.gravity= Gravity.BOTTOM;
            params.width=AppContext.getScreenWidth();
            // 93.4% of the real screen height, truncated. A 2340px screen gives 2185px.
            params.height=(int)(DisplayUtils.getRealScreenHeight(activity)*0.934);
            window.setDimAmount(0.6f);

            window.setAttributes(params);
        }
    }

}
