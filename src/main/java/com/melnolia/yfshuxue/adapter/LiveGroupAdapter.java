/*
 * Shows one section per topic, each with a title header and a nested list of that topic's lives.
 * The data list holds the topics, while the lives come from liveMap, which stays empty until
 * updateData is called with the live list. Tapping a section header opens the full list for that
 * topic.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.AllLiveFreeListActivity;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveGroupAdapter extends HeaderFooterAdapter{

    /**
     * Maps each topic string to its lives in input order; it starts empty and is replaced whole on
     * each regroup.
     */
    private HashMap<String, ArrayList<Live>> liveMap;

    public LiveGroupAdapter(Context context, List<?> listData){
        super(context, listData);
        this.liveMap = new HashMap<>();
    }

    /**
     * Example: lives A (topic x), B (y) and C (x) give {x: [A, C], y: [B]}. A null topic becomes a
     * null key, which HashMap allows.
     */
    private void groupByTopic(List<Live> liveList){
        if(data == null) return;
        liveMap = new HashMap<>();
        for(Live live : liveList){
            String topic = live.topic;
            ArrayList<Live> sameTopic = liveMap.get(topic);
            if(sameTopic == null){
                sameTopic = new ArrayList<>();
            }
            sameTopic.add(live);
            // The put is only needed for a new list; for an existing one it stores the same
            // reference again.
            liveMap.put(topic, sameTopic);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        LiveGroupViewHolder holder = (LiveGroupViewHolder) viewHolder;

        // Each item's toString() is used as the map key, so it must equal the topic values of the
        // lives passed to updateData.
        final String topic = data.get(position).toString();
        holder.topicTitle.setText(topic);
        ArrayList<Live> liveList = liveMap.get(topic);
        // A fresh LiveAdapter is set on the nested list on each bind, so a recycled section shows
        // only the current topic's lives.
        holder.recyclerView.setLinearLayout(1, false);
        holder.recyclerView.setAdapter(new LiveAdapter(context, liveList));

        holder.headerLayout.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                AllLiveFreeListActivity.launch(context, topic);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_live_group, parent, false);
        return new LiveGroupViewHolder(view);
    }

    /**
     * Regroups the given lives into liveMap; the topic list in data and any redraw are left to the
     * caller.
     */
    public void updateData(List<Live> data){
        groupByTopic(data);
    }

    private class LiveGroupViewHolder extends HeaderFooterViewHolder{

        LinearLayout headerLayout;
        TextView topicTitle;
        YFRecyclerView recyclerView;


        LiveGroupViewHolder(View view){
            super(view);
        }

        @Override
        protected void initView(View view){
            headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
            topicTitle = (TextView) view.findViewById(R.id.title);
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            recyclerView = (YFRecyclerView) view.findViewById(R.id.recycler_view);
        }
    }
}
