/*
 * Shows timetable topic tabs as rows of three and highlights the selected topic. A tap stores the
 * topic, redraws all tabs and reports the topic and tabType to an optional TimetableFragment. The
 * first row gets extra top space and the last row extra bottom space. Both margins are reset on
 * every bind because holders are reused.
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

import com.melnolia.yfshuxue.ui.fragment.TimetableFragment;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.List;

public class TimetableTabAdapter extends HeaderFooterAdapter{

    private TimetableFragment fragment;
    /**
     * Starts from the constructor value, changes only on taps, and is compared by value with each
     * tab.
     */
    private String selectedTopic;
    /**
     * Sent back with each tap so the fragment can tell which tab set fired.
     */
    private int tabType;

    public TimetableTabAdapter(Context context, List<?> listData, String selectedTopic, int type){
        super(context, listData);
        this.selectedTopic = selectedTopic;
        this.tabType = type;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Items must be non-null Strings because topic.equals is called on each.
        final String topic = (String) data.get(position);
        TimetableTabViewHolder holder = (TimetableTabViewHolder) viewHolder;
        holder.topicView.setText(topic);
        if(topic.equals(selectedTopic)){
            holder.topicView.setBackgroundResource(R.drawable.timetable_topic_bg_selected);
            holder.topicView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        }else{
            holder.topicView.setBackgroundResource(R.drawable.timetable_topic_bg);
            holder.topicView.setTextColor(resources.getColor(R.color.textColor));
        }

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) holder.topicView.getLayoutParams();
        // Positions 0 to 2 get 12dp on top and the rest get 10dp.
        if(position < 3){
            params.topMargin = DisplayUtils.dpToPxFromSystem(12);
        }else{
            params.topMargin = DisplayUtils.dpToPxFromSystem(10);
        }
        // The last row gets 30dp at the bottom: with 8 items 8 % 3 = 2, so positions 6 and 7 do;
        // with 9 items, positions 6 to 8 do.
        if((data.size() % 3 != 0 && position >= data.size() - data.size() % 3)
                || (data.size() % 3 == 0 && position >= data.size() - 3)){
            params.bottomMargin = DisplayUtils.dpToPxFromSystem(30);
        }else{
            params.bottomMargin = 0;
        }
        holder.topicView.setLayoutParams(params);

        holder.topicView.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                selectedTopic = topic;
                notifyDataSetChanged();
                // The fragment is told only when one has been set with setFragment.
                if(fragment != null)
                    fragment.onLogEvent(topic, tabType);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_timetable_tab, parent, false);
        return new TimetableTabViewHolder(view);
    }

    class TimetableTabViewHolder extends HeaderFooterViewHolder{

        TextView topicView;

        TimetableTabViewHolder(View view){
            super(view);
            topicView = (TextView) view.findViewById(R.id.title);
        }
    }

    public void setFragment(TimetableFragment fragment){
        this.fragment = fragment;
    }
}
