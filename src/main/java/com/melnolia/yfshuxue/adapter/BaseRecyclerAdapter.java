/*
 * Base RecyclerView adapter that puts an optional header view before a list and an optional footer
 * view after it. Positions run header at 0, then list rows, then footer last. getItemCount,
 * getItemViewType and getRealPosition all work this out from whether each view is set. Subclasses
 * supply list rows through createSelfViewHolder and bindSelfViewHolder, which only ever see list
 * indexes. Header and footer are wrapped in HeaderFooterHolder and are never bound, and grid
 * layouts give them a full row.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder, onBindViewHolder and both span rules treat 0 and 99 as header and
     * footer, so a subclass type returned from an overriding getItemViewType needs other values.
     */
    public static final int TYPE_HEADER  = 0;
    public static final int TYPE_NORMAL  = 1;
    public static final int TYPE_FOOTER = 99;

    protected       Context         mContext;
    protected       Resources       mResources;
    /**
     * Inflater to use to build the row view
     */
    protected       LayoutInflater  mInflater;

    /**
     * List of items to represent in the adapter
     */
    protected List<?> mList;
    private View mFooterView;
    private View mHeaderView;

    public BaseRecyclerAdapter(Context context, List<?> list) {
        mContext        = context;
        mList           = list;
        mInflater       = LayoutInflater.from(context);
        mResources      = context.getResources();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Example: with header, footer and 3 list items, the count is 3 + 2 = 5.
     */
    @Override
    public int getItemCount() {

        int additionalItem = 0;
        if (mHeaderView != null) {
            additionalItem += 1;
        }
        if (mFooterView != null) {
            additionalItem += 1;
        }

        return getListCount() + additionalItem;
    }

    /**
     * With both views and 3 items, 0 is the header, 4 the footer and 1 to 3 normal. With both
     * views and an empty list, 0 is the header and 1 the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * A null list counts as zero, so only header and footer show.
     */
    protected int getListCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 获取在列表中的真实位置
     * @param position          Adapter里的position
     * @return                  真实位置
     */
    public int getRealPosition(int position) {
        // Only a header shifts list rows, because the footer comes after all of them. Example:
        // with a header, adapter position 2 is list index 1.
        if (mHeaderView != null) {
            return position - 1;
        }
        return position;
    }

    public boolean isDataEmpty() {
        return mList == null || mList.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup. Header and footer rows take the full span count; list
        // rows take one.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Hook for subclasses, given a list index. It is empty by default.
     */
    protected void bindSelfViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER || getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        bindSelfViewHolder(holder, getRealPosition(position));
    }

    protected RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header or footer type with no view set falls through to createSelfViewHolder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderFooterHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new HeaderFooterHolder(mFooterView);
        }
        return createSelfViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so each header or footer is marked full-span on its
        // own layout params as it attaches.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams &&
                (holder.getItemViewType() == TYPE_FOOTER || holder.getItemViewType() == TYPE_HEADER)) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    public void reset(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Each view is handled on its own terms. A non-null argument replaces the view in place or
     * inserts it, while null removes the current one with a full refresh.
     */
    public void setHeaderAndFooter(View header, View footer) {
        if (header != null) {
            if (mHeaderView != null) {
                mHeaderView = header;
                notifyItemChanged(0);
            } else {
                mHeaderView = header;
                notifyItemInserted(0);
            }
        } else if (mHeaderView != null) {
            mHeaderView = null;
            notifyDataSetChanged();
        }
        if (footer != null) {
            // This count is read after the header step, so it includes a header just added.
            // Example: a header, 3 items and no footer give 4, the index where the new footer is
            // inserted. An existing footer sits at count - 1.
            int position = getItemCount();
            if (mFooterView != null) {
                mFooterView = footer;
                position --;
                notifyItemChanged(position);
            } else {
                mFooterView = footer;
                notifyItemInserted(position);
            }
        } else if (mFooterView != null) {
            mFooterView = null;
            notifyDataSetChanged();
        }
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        notifyItemInserted(0);
    }

    /**
     * Inner class so it can compare the view with the adapter's header and footer. setupView runs
     * only for list rows, and before a subclass constructor body such as ItemHolder's
     * ButterKnife.bind.
     */
    class HeaderFooterHolder extends RecyclerView.ViewHolder {

        protected HeaderFooterHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView || itemView == mFooterView) {
                return;
            }
            setupView(itemView);
        }

        protected void setupView(View itemView) {

        }
    }
}
