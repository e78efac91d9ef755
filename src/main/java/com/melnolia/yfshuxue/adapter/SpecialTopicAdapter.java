/*
 * Lists Subject questions, rendering each stem in a LatexView capped to a height the host sets,
 * with a practice button per row. Tapping the button opens the question screen at that row if the
 * subject has no user answer, or the practice report for the whole list if it has one. Both
 * screens receive mode 6 and the course key. bindItem reads maxHeight while binding, and the click
 * reads courseKey when tapped.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.LatexView;

import java.util.ArrayList;
import java.util.List;

import callback.SingleClickListener;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecialTopicAdapter extends HeaderFooterAdapter {
    /**
     * Height budget from the host; the stem gets 30dp less. Left at 0, the stem's max height is
     * negative.
     */
    private int maxHeight = 0 ;
    private String courseKey ;

    public SpecialTopicAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        SpecialTopicHolder poe_sMineHolder = (SpecialTopicHolder) holder ;
        Object object = this.data.get(position);
        if (!(object instanceof Subject)) {
            return;
        }
        final Subject subject = (Subject) object ;
        try {
            // The stem is parsed as a JSON array string. On a parse error the exception is printed
            // and the stem keeps its previous content.
            poe_sMineHolder.stemView.setContentAligned("" , new JSONArray(subject.stem) , false);
        }catch (JSONException poe){
            poe.printStackTrace();
        }
        // Example: maxHeight 600px at density 2 subtracts 60px, giving a 540px cap.
        int height = maxHeight - DisplayUtils.dpToPxFromSystem(30) ;
        poe_sMineHolder.stemView.setMaxHeight(height);

        poe_sMineHolder.practiceButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TextUtils.isEmpty(subject.userAnswer)) {
                    // Casts data to ArrayList, so the adapter's list must be an ArrayList of
                    // Subject. The question screen starts at the captured position.
                    SubjectActivity.goToPage(context, 6, (ArrayList<Subject>) data, courseKey, null, position, "专题课配套练习");
                }else{
                    PracticeReportActivity.startWithSubjects(context, (ArrayList<Subject>) data, 6, 0, courseKey, "专题课配套练习");
                }
            }
        });
    }

    /**
     * Finds the practice button, stem, content and divider views in initView.
     */
    private class SpecialTopicHolder extends HeaderFooterViewHolder {
        LatexView stemView ;
        View practiceButton ;
        View divider ;
        View contentView ;

        SpecialTopicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            this.practiceButton = itemView.findViewById(2131231290);
            this.stemView = itemView.findViewById(R.id.stem);
            TextView tipView = itemView.findViewById(R.id.tip) ;

            contentView = itemView.findViewById(R.id.content) ;
            divider = itemView.findViewById(R.id.divider) ;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427504, parent, false);
        return new SpecialTopicHolder(view);
    }

    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight ;
    }

    public void setCourseKey(String courseKey) {
        this.courseKey = courseKey;
    }
}
