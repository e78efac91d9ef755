/*
 * Shows invite records as rows of avatar, nickname, formatted creation time and a signed count,
 * with a divider between rows but not after the last. createDataViewHolder inflates the row
 * layout, the holder finds its views in initView, and bindItem fills them from the InviteRecord at
 * each position.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.InviteRecord;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class InviteRecordAdapter extends HeaderFooterAdapter{

    public InviteRecordAdapter(Context context, List<?> listData){
        super(context, listData);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position){
        InviteRecordViewHolder holder = (InviteRecordViewHolder) viewHolder;

        Object obj = data.get(position);
        // Null or non-InviteRecord items end binding before any view is set.
        if(obj == null || !(obj instanceof InviteRecord)) return;

        InviteRecord record = (InviteRecord) obj;
        ToastUtils.loadAvatar(record.avatar, holder.avatarView, 2131492936);
        holder.nicknameView.setText(record.nickname);
        holder.timeView.setText(DateUtils.formatDateTime(record.createTime));
        // Positive counts get an explicit plus sign and zero or negatives print as they are, e.g.
        // 5 gives "+5", 0 gives "0", -3 gives "-3".
        if(record.num > 0){
            holder.numView.setText("+" + record.num);
        }else{
            holder.numView.setText("" + record.num);
        }
        // The divider is set both ways on every bind because holders are reused; with 4 items only
        // position 3 hides it.
        if(position == data.size() - 1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_invite_record, parent, false);
        return new InviteRecordViewHolder(view);
    }

    private class InviteRecordViewHolder extends HeaderFooterViewHolder{

        View iconView;
        YFDraweeView avatarView;
        TextView nicknameView;
        TextView timeView;
        TextView numView;
        View dividerView;


        public InviteRecordViewHolder(View view){
            super(view);
        }

        /**
         * Views are looked up here rather than in the constructor.
         */
        @Override
        protected void initView(View view){
            iconView = view.findViewById(R.id.icon);
            avatarView = (YFDraweeView) view.findViewById(R.id.avatar);
            nicknameView = (TextView) view.findViewById(R.id.nickname);
            timeView = (TextView) view.findViewById(R.id.time);
            numView = (TextView) view.findViewById(R.id.num);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
