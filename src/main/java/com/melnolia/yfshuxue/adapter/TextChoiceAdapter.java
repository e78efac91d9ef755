/*
 * Shows text options as rows of two, highlights the selected value and forwards each tap to an
 * optional OnOptionSelectListener. bindItem styles each option from selectedValue and adds extra
 * margin above the first row and below the last. A tap stores the text, redraws all options and
 * then calls the listener. setSelectedValue changes the highlight from outside without calling the
 * listener.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.OnOptionSelectListener;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.List;

public class TextChoiceAdapter extends HeaderFooterAdapter{

    private OnOptionSelectListener listener;
    /**
     * May start null, in which case nothing is highlighted until a tap or setSelectedValue; it is
     * matched by value, so duplicates highlight together.
     */
    private String selectedValue;

    public TextChoiceAdapter(Context context, List<?> listData, String value){
        super(context, listData);
        this.selectedValue = value;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position){

        // Items must be non-null Strings, since text.equals is called on each.
        final String text = (String) data.get(position);
        TextChoiceViewHolder holder = (TextChoiceViewHolder) viewHolder;
        holder.textView.setText(text);

        if(text.equals(selectedValue)){
            holder.textView.setBackgroundResource(R.drawable.timetable_topic_bg_selected);
            holder.textView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        }else{
            holder.textView.setBackgroundResource(R.drawable.timetable_topic_bg);
            holder.textView.setTextColor(resources.getColor(R.color.textColor));
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                holder.textView.getLayoutParams();
        // Positions 0 and 1 form the first row and get 20dp on top; the others get 12dp.
        if(position == 1 || position == 0)
            params.topMargin = DisplayUtils.dpToPxFromSystem(20);
        else
            params.topMargin = DisplayUtils.dpToPxFromSystem(12);
        // The last row gets 20dp at the bottom: with 5 items only position 4 does, and with 4
        // items positions 2 and 3 do. The else branch resets reused holders.
        if((data.size() % 2 == 1 && position == data.size() - 1)
            || (data.size() % 2 == 0 && position >= data.size() - 2)){
            params.bottomMargin = DisplayUtils.dpToPxFromSystem(20);
        }else{
            params.bottomMargin = 0;
        }
        holder.textView.setLayoutParams(params);

        holder.textView.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                selectedValue = text;
                notifyDataSetChanged();
                // The listener is called after the redraw is requested and receives the text just
                // tapped.
                if(listener != null)
                    listener.onOptionSelected(selectedValue);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_text_choice, parent, false);
        return new TextChoiceViewHolder(view);
    }

    class TextChoiceViewHolder extends HeaderFooterViewHolder{

        TextView textView;

        TextChoiceViewHolder(View view){
            super(view);
            textView = (TextView) view.findViewById(R.id.title);
        }
    }

    public void setListener(OnOptionSelectListener listener){
        this.listener = listener;
    }

    /**
     * Redraws so the new highlight shows; the listener is not called.
     */
    public void setSelectedValue(String value){
        this.selectedValue = value;
        notifyDataSetChanged();
    }
}
