/*
 * Lists option strings and colours the one equal to selectedText. A tap updates that choice,
 * redraws the list, and reports the option to the host PaperDocumentActivity under a filter index
 * taken from the RecyclerView's id. The index is set only in onAttachedToRecyclerView, so taps
 * report the right filter only after the adapter is attached. The context is cast to
 * PaperDocumentActivity without a check.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.ui.activity.PaperDocumentActivity;

import java.util.List;

/**
 * Drop-down option list of PaperDocumentActivity: the region list (local_selection, filter 0) or
 * the type list (m_type_selection, filter 1). The first option starts chosen. A tap reports the
 * option to the page and folds the list up.
 */
public class SelectionAdapter extends HeaderFooterAdapter{

    private String selectedText;
    private int filterIndex;

    public SelectionAdapter(Context context, List<?> listData){
        super(context, listData);
        // An empty list leaves "" selected, which matches no option. Otherwise the first entry
        // must be a String, because it is cast.
        selectedText = listData.isEmpty() ? "" : (String) listData.get(0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any id other than local_selection gives 1. If the adapter is attached to two views, the
        // last attachment sets the index.
        filterIndex = recyclerView.getId() == R.id.local_selection ? 0 : 1;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position){
        SelectionViewHolder holder = (SelectionViewHolder) viewHolder;
        final String text = (String) data.get(position);
        holder.textView.setText(text);
        // The comparison uses equals, so duplicate strings are highlighted together.
        if(selectedText.equals(text)){
            holder.textView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        }else{
            holder.textView.setTextColor(resources.getColor(R.color.textColor));
        }
        holder.textView.setOnClickListener(new SingleClickListener(){
            @Override
            public void onSingleClick(View view){
                // The choice is stored and the list redrawn before the page is told.
                // onFilterChosen runs before collapseSelection folds the list.
                selectedText = text;
                notifyDataSetChanged();
                PaperDocumentActivity activity = (PaperDocumentActivity) context;
                activity.onFilterChosen(filterIndex, text);
                activity.collapseSelection(filterIndex);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_string_list, parent, false);
        return new SelectionViewHolder(view);
    }

    class SelectionViewHolder extends HeaderFooterViewHolder{

        TextView textView;

        SelectionViewHolder(View view){
            super(view);
            // The text view is looked up once, in the holder's constructor.
            textView = (TextView) view.findViewById(R.id.title);
        }
    }
}
