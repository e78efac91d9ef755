/*
 * Binds each JSON row of the shared data list into a list item showing a numbered live title and
 * its mark count, and opens the mark list screen for that live on tap. createDataViewHolder
 * inflates the row layout and wraps it in LiveMarkHolder, whose constructor looks up the four
 * views once. bindItem then fills those views for a position using the data list inherited from
 * HeaderFooterAdapter.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.SystemCourseMarkListActivity;

import java.util.List;

import callback.SingleClickListener;

import org.json.JSONObject;

public class LiveMarkAdapter extends HeaderFooterAdapter {

    public LiveMarkAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        LiveMarkHolder liveMarkHolder = (LiveMarkHolder) holder ;
        // Rows that are not a JSONObject return early, so a recycled holder keeps whatever it
        // showed last.
        Object object = this.data.get(position);
        if (!(object instanceof JSONObject)) {
            return;
        }
        JSONObject jsonObject = (JSONObject) object ;
        // The last data row hides its divider. The else branch shows it again because holders are
        // recycled and may have been the last row before.
        if (position == data.size() - 1) {
            liveMarkHolder.divider.setVisibility(View.GONE);
        }
        else{
            liveMarkHolder.divider.setVisibility(View.VISIBLE);
        }

        // live is final so the click listener can capture it. optInt gives 0 when "markCount" is
        // absent.
        final Live live = Live.parseObjectFromJSON(jsonObject) ;
        int markCount = jsonObject.optInt("markCount") ;

        // Numbering is 1-based: position 0 shows "1." before the title.
        liveMarkHolder.titleView.setText((position + 1) + "." + live.title);

        liveMarkHolder.markCountView.setText(markCount + "个标记");

        // Each bind sets a new listener that replaces the old one, so a tap always opens the live
        // of the row currently bound.
        liveMarkHolder.actionView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SystemCourseMarkListActivity.start(context, live);
            }
        });
    }

    /**
     * Caches the title, divider, action button and mark count views, looked up by id in the
     * constructor.
     */
    class LiveMarkHolder extends HeaderFooterViewHolder {
        TextView titleView ;
        View divider ;
        View actionView ;
        TextView markCountView ;

        LiveMarkHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.divider = itemView.findViewById(R.id.divider);
            this.actionView = itemView.findViewById(R.id.button);
            this.markCountView = itemView.findViewById(R.id.markCount);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427544, parent, false);
        return new LiveMarkHolder(view);
    }
}
