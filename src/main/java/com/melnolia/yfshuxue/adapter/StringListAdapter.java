/*
 * Shows a list of strings and highlights in blue the one last tapped; a tap stores its text and
 * redraws all rows so the highlight moves. The selection is kept only inside this adapter, and
 * nothing outside is told of it.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import java.util.List;

public class StringListAdapter extends HeaderFooterAdapter{

    /**
     * Changed only by a tap and matched by value, so duplicate strings highlight together.
     */
    private String selectedText = "";

    public StringListAdapter(Context context, List<?> listData){
        super(context, listData);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position){
        StringViewHolder holder = (StringViewHolder) viewHolder;
        Object obj = data.get(position);
        // Non-String items end binding before any view is set.
        if(!(obj instanceof String)) return;

        final String text = (String) obj;
        holder.textView.setText(text);
        if(selectedText.equals(text)){
            holder.textView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        }else{
            holder.textView.setTextColor(resources.getColor(R.color.textColor));
        }
        holder.textView.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                selectedText = text;
                // Redraws every row so the previous selection loses its color.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_string_list, parent, false);
        return new StringViewHolder(view);
    }

    class StringViewHolder extends HeaderFooterViewHolder{

        TextView textView;

        StringViewHolder(View view){
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
        }
    }
}
