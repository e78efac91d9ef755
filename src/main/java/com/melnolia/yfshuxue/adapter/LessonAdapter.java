/*
 * Binds one lesson row per data entry. The type fixed at construction decides how each entry is
 * cast and read, and which page a debounced tap opens, so every entry in data has to match that
 * type.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.ui.activity.CourseVideoActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Lesson list of the study tab. Type 1 lists themes (JSON objects with a "title"); a tap opens the
 * theme's video list. Type 2 lists course videos; a tap opens the video detail page.
 */
public class LessonAdapter extends HeaderFooterAdapter {

    /**
     * 1 means entries are JSONObjects. Any other value treats them as CourseVideo, so an entry of
     * the wrong kind fails with a ClassCastException when it is bound.
     */
    private int type;

    public LessonAdapter(Context context, List<?> data, int type) {
        super(context, data);
        this.type = type;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        LessonViewHolder viewHolder = (LessonViewHolder) holder;
        // position indexes data directly. The entry is cast only inside the branch that type
        // selects.
        Object item = data.get(position);
        if (type == 1) {
            // optString returns an empty string when "title" is missing, so the row is blank and
            // the video list is opened with "" rather than null.
            final String theme = ((JSONObject) item).optString("title");
            viewHolder.titleView.setText(theme);
            // Each bind sets a new listener over the old one, so a recycled row always opens the
            // entry it now shows, not one it showed before.
            viewHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CourseVideoActivity.start(context, theme);
                }
            });
        } else {
            // The whole CourseVideo object is handed to the detail page, not just its title.
            final CourseVideo video = (CourseVideo) item;
            viewHolder.titleView.setText(video.title);
            viewHolder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CourseVideoDetailActivity.startWithVideo(context, video);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lesson, parent, false);
        return new LessonViewHolder(view);
    }

    class LessonViewHolder extends HeaderFooterViewHolder {

        TextView titleView;

        LessonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
