/*
 * Wraps a list in a RecyclerView adapter that can show one optional header view before the data
 * and one optional footer view after it. Adapter positions are mapped through getItemCount,
 * getItemViewType and getDataPosition. Type 0 marks the header at position 0, type 99 the footer
 * at the last position, and type 1 every data row. Subclasses supply createDataViewHolder for rows
 * and bindItem, which receives a data index rather than an adapter position. Header and footer
 * holders are built here and are never bound. In grid and staggered layouts the header and footer
 * are stretched across the full width.
 */
package com.melnolia.yfshuxue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.utils.ScreenAdapter;

import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with subclasses, which read rows from it by the index bindItem receives; null counts
     * as empty.
     */
    protected List<?> data;
    protected Context context;
    protected LayoutInflater inflater;
    protected Resources resources;
    private View headerView;
    private View footerView;

    public HeaderFooterAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    protected int getDataCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Converts an adapter position to an index into data: with a header, position 3 maps to index
     * 2, and without one it is unchanged. The footer position is not excluded, so callers pass
     * only data rows.
     */
    public int getDataPosition(int itemPosition) {
        if (headerView != null) {
            return itemPosition - 1;
        } else {
            return itemPosition;
        }
    }

    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    /**
     * Replaces the list without diffing and redraws every row, header and footer included.
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Header and footer are updated independently. A replaced view gets a change notice, a new one
     * an insert notice and a removed one a full refresh; passing null when none is set does
     * nothing.
     */
    public void setHeaderFooter(View headerView, View footerView) {
        if (headerView != null) {
            if (this.headerView != null) {
                this.headerView = headerView;
                notifyItemChanged(0);
            } else {
                this.headerView = headerView;
                notifyItemInserted(0);
            }
        } else {
            if (this.headerView != null) {
                this.headerView = null;
                notifyDataSetChanged();
            }
        }
        if (footerView != null) {
            // Read before the new footer is stored, so it is the count without it. With a header
            // and 3 rows it is 4: a new footer is inserted at 4, while a replaced footer sits at 4
            // - 1 = 3.
            int footerPosition = getItemCount();
            if (this.footerView != null) {
                this.footerView = footerView;
                notifyItemChanged(footerPosition - 1);
            } else {
                this.footerView = footerView;
                notifyItemInserted(footerPosition);
            }
        } else {
            if (this.footerView != null) {
                this.footerView = null;
                notifyDataSetChanged();
            }
        }
    }

    public void setHeaderAndFooter(View headerView, View footerView) {
        setHeaderFooter(headerView, footerView);
    }

    /**
     * Same header handling as setHeaderFooter, leaving the footer as it is.
     */
    public void setHeader(View headerView) {
        boolean hadHeader = this.headerView != null;
        this.headerView = headerView;
        if (headerView == null) {
            if (hadHeader) {
                notifyDataSetChanged();
            }
        } else if (hadHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }


    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }

    /**
     * The header is checked first, so with both views and an empty list, position 0 is the header
     * and position 1 the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && position == getItemCount() - 1) {
            return 99;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take all spans of their row; each data row takes one.
                    return (getItemViewType(position) == 0 || getItemViewType(position) == 99) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int type) {
        throw new NullPointerException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types 0 and 99 are honored only while the matching view is set; otherwise the type goes
        // to createDataViewHolder.
        if (headerView != null && type == 0) {
            return new HeaderFooterViewHolder(headerView);
        }
        if (footerView != null && type == 99) {
            return new HeaderFooterViewHolder(footerView);
        }
        return createDataViewHolder(viewGroup, type);
    }

    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        throw new NullPointerException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Runs ScreenAdapter.adaptActivity on the hosting activity before every bind, header and
        // footer included.
        if (context instanceof BaseActivity) {
            ScreenAdapter.adaptActivity((Activity) context);
        }
        if (getItemViewType(position) != 0 && getItemViewType(position) != 99) {
            bindItem(viewHolder, getDataPosition(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so header and footer are marked full span on their
        // own layout params as they reach the window.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                (holder.getItemViewType() == 0 || holder.getItemViewType() == 99)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        protected HeaderFooterViewHolder(View view) {
            super(view);
            // initView runs inside this constructor, before any subclass constructor body.
            // Overrides must therefore rely only on the passed view, and the header and footer
            // views skip it entirely.
            if (view != headerView && view != footerView) {
                initView(view);
            }
        }

        protected void initView(View view) {

        }

    }
}
