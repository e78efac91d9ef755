/*
 * Shows topic labels laid out as rows of three, highlights the selected one and reports a tap to
 * an optional fragment and an optional activity. bindItem styles each label from selectedTopic and
 * gives the first and last rows extra margins; a tap stores the new topic and redraws every label.
 * setFragment and setActivity attach the receivers, and either may be left unset. When both are
 * set, both are called, fragment first.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.ui.activity.SystemCourseLiveListActivity;
import com.melnolia.yfshuxue.ui.fragment.BaseFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.List;

public class LiveTopicAdapter extends HeaderFooterAdapter{

    private SystemCourseLiveListActivity activity;
    private BaseFragment fragment;
    /**
     * Compared by value with each label; it starts with the constructor value and changes on each
     * tap.
     */
    private String selectedTopic;
    /**
     * Passed back unchanged with every selection so receivers know which tab this adapter serves.
     */
    private int tabType;

    public LiveTopicAdapter(Context context, List<?> listData, String selectedTopic, int type){
        super(context, listData);
        this.selectedTopic = selectedTopic;
        this.tabType = type;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Items must be non-null Strings: another type throws ClassCastException and a null fails
        // at topic.equals.
        final String topic = (String) data.get(position);
        LiveTopicViewHolder holder = (LiveTopicViewHolder) viewHolder;
        holder.textView.setText(topic);
        if(topic.equals(selectedTopic)){
            holder.textView.setBackgroundResource(R.drawable.timetable_topic_bg_selected);
            holder.textView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        }else{
            holder.textView.setBackgroundResource(R.drawable.timetable_topic_bg);
            holder.textView.setTextColor(resources.getColor(R.color.textColor));
        }

        // Both margins are set on every bind, including the zero bottom margin, because holders
        // are reused across positions.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) holder.textView.getLayoutParams();
        // The first row (positions 0 to 2) gets 20dp on top and later rows get 12dp.
        if(position < 3){
            params.topMargin = DisplayUtils.dpToPxFromSystem(20);
        }else{
            params.topMargin = DisplayUtils.dpToPxFromSystem(12);
        }
        // The last row gets 20dp at the bottom: with 7 items 7 % 3 = 1, so only position 6 does;
        // with 6 items, positions 3 to 5 do.
        if((data.size() % 3 != 0 && position >= data.size() - data.size() % 3)
                || (data.size() % 3 == 0 && position >= data.size() - 3)){
            params.bottomMargin = DisplayUtils.dpToPxFromSystem(20);
        }else{
            params.bottomMargin = 0;
        }
        holder.textView.setLayoutParams(params);

        holder.textView.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                selectedTopic = topic;
                // A full redraw is needed because the old highlight sits on another row.
                notifyDataSetChanged();
                if(fragment != null)
                    fragment.onLogEvent(topic, tabType);
                if(activity != null)
                    activity.onFilterChosen(topic, tabType);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_live_topic, parent, false);
        return new LiveTopicViewHolder(view);
    }

    class LiveTopicViewHolder extends HeaderFooterViewHolder{

        TextView textView;

        LiveTopicViewHolder(View view){
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
        }
    }

    public void setActivity(SystemCourseLiveListActivity activity){
        this.activity = activity;
    }

    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }
}
