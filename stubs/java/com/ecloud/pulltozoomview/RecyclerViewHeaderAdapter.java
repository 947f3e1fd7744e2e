/*
 * Stand-in for PullZoomView's RecyclerViewHeaderAdapter (the served pullzoomview jar lacks it): the
 * list's rows after one header row that the PullToZoomRecyclerViewEx hands over.
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerViewHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -1;

    protected Context context;
    private View mHeader;

    public RecyclerViewHeaderAdapter(Context context) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract VH onCreateContentView(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    void setHeaderView(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getCount() + (mHeader == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return mHeader != null && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new RecyclerView.ViewHolder(mHeader) {
        } : onCreateContentView(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_HEADER) {
            onBindView((VH) holder, mHeader == null ? position : position - 1);
        }
    }
}
