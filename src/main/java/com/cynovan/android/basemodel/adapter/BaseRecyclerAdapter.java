/*
 * Maps adapter positions onto header views, the optional extra row, data items and footer views,
 * encoding each kind in the view type so onCreateViewHolder knows which view to supply. Data rows
 * all share one type and are bound through convert; headers and footers reuse the views that were
 * added and are never bound.
 */
package com.cynovan.android.basemodel.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout, bound by convert, after the header views (and, when setTwo is on, one row of
 * twoLayoutId bound by convert(helper)) and before the footer views. Headers, the extra row and
 * footers span the whole width of a grid.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TWO = 1;
    /**
     * Header types run from 0x10000 and footer types from 0x20000, each plus the view's index;
     * fewer than 0x10000 headers keep the two ranges apart.
     */
    private static final int TYPE_HEADER = 0x10000;
    private static final int TYPE_FOOTER = 0x20000;

    protected Context mContext;
    protected List<T> mData;
    /**
     * Must name a layout before setTwo(true) shows the extra row.
     */
    protected int twoLayoutId;

    private final int mLayoutResId;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private boolean mTwo;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes an empty one, so the counts never meet null; a given list is kept as
        // is, so later changes to it show after a notify.
        mData = data == null ? new ArrayList<T>() : data;
        mContext = GlobalConfig.getAppContext();
    }

    protected abstract void convert(K helper, T item);

    protected void convert(K helper) {
    }

    public void setTwo(boolean two) {
        mTwo = two;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaders.size() + (mTwo ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        if (mTwo && position == mHeaders.size()) {
            return TYPE_TWO;
        }
        int index = position - getHeaderLayoutCount();
        // With 2 headers, the extra row, 3 items and 1 footer there are 7 positions: 2 is
        // TYPE_TWO, 3 to 5 are items 0 to 2, and 6 has index 3, one past the data, so it is footer
        // 0 with type 0x20000.
        return index < mData.size() ? TYPE_ITEM : TYPE_FOOTER + index - mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        // Footer types are tested first because they also pass the header test.
        if (viewType >= TYPE_FOOTER) {
            view = mFooters.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = mHeaders.get(viewType - TYPE_HEADER);
        } else {
            int layout = viewType == TYPE_TWO ? twoLayoutId : mLayoutResId;
            view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        // Every kind of row gets a plain BaseViewHolder around its view.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            // The item index leaves out the header and extra rows above the data.
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        } else if (viewType == TYPE_TWO) {
            convert(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so each non-data holder is made full width as it
        // attaches.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && holder.getItemViewType() != TYPE_ITEM) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
