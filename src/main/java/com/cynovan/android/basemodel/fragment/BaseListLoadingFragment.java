/*
 * Runs the paging of a list screen on top of BaseLoadFragment. wrap places the content inside a
 * RefreshLayout with a centred empty text over it. Every load goes through onStartLoad with page
 * already set, and the subclass reports back through onRefreshFinish or finishRefreshing.
 * startRefresh resets page to 1, loadMore raises it, and the flags together with mLoadedCount
 * decide whether a further page may start.
 */
package com.cynovan.android.basemodel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A paged list: page 1 loads when the screen starts (unless onInflated started a refresh itself),
 * pulling down reloads page 1, reaching the end of the list loads the next page while fewer than
 * total rows are shown, and a list left empty says so.
 */
public abstract class BaseListLoadingFragment extends BaseLoadFragment {

    public int page = 1;
    public int size = 10;
    /**
     * The subclass must set this after a load; while it stays 0, no next page ever loads.
     */
    public int total = 0;
    /**
     * Public so a subclass can hold off next-page loads; onRefreshFinish clears it.
     */
    public boolean loadingNextPage = false;
    public RefreshLayout mRefreshLayout;

    /**
     * Set by startRefresh, so startFirstLoad does not start a second refresh when one has already
     * begun.
     */
    private boolean mLoadStarted;
    private boolean mLoadingMore;
    private int mLoadedCount;
    private TextView mEmptyView;

    @Override
    View wrap(View content) {
        Context context = content.getContext();
        mRefreshLayout = new RefreshLayout(context);
        mRefreshLayout.addView(content);
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无内容");
        mEmptyView.setVisibility(View.GONE);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(mRefreshLayout);
        frame.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
    }

    @Override
    void startFirstLoad() {
        if (!mLoadStarted) {
            mRefreshLayout.startRefresh();
        }
    }

    /**
     * Ends the refresh and the next-page load; count is how many rows the list now holds.
     */
    protected void onRefreshFinish(int count) {
        mLoadedCount = count;
        loadingNextPage = false;
        mLoadingMore = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            View list = mRefreshLayout.findList(mRefreshLayout);
            // The adapter's own count is checked too, so a list that still shows header rows is
            // not called empty.
            mEmptyView.setVisibility(count == 0 && mRefreshLayout.count(list) == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the next page, when one is left and no load is running.
     */
    public void loadMore() {
        // With total 25 and size 10, loads that end at 10 and at 20 rows let this fetch pages 2
        // and 3, and at 25 it stops; a running refresh or next-page load also blocks it.
        if (!loadingNextPage && !mLoadingMore && !mRefreshLayout.isRefreshing() && mLoadedCount < total) {
            mLoadingMore = true;
            // page is raised before onStartLoad so the subclass loads the new page number.
            page++;
            onStartLoad();
        }
    }

    public class RefreshLayout extends SwipeRefreshLayout {

        public RefreshLayout(Context context) {
            super(context);
            setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    startRefresh();
                }
            });
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The view tree fires this for any scroll; it only counts when the list is
                    // visible, laid out, not empty and unable to scroll further down.
                    View list = findList(RefreshLayout.this);
                    if (list != null && list.isShown() && !list.isLayoutRequested()
                            && ((ViewGroup) list).getChildCount() > 0 && !list.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }

        public void startRefresh() {
            mLoadStarted = true;
            setRefreshing(true);
            page = 1;
            onStartLoad();
        }

        /**
         * Ends the refresh and the next-page load, as onRefreshFinish does, with the rows the list shows.
         */
        public void finishRefreshing() {
            View list = findList(this);
            int rows = count(list);
            if (list instanceof ListView) {
                // A ListView's count includes its header and footer views, which are not rows; a
                // RecyclerView's count is kept whole.
                rows -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
            }
            onRefreshFinish(rows);
        }

        /**
         * The items the list's adapter holds, headers and footers included.
         */
        int count(View list) {
            // findList only returns a RecyclerView or an AbsListView, so the cast in the last
            // branch holds; a missing list or adapter counts as 0.
            return list instanceof RecyclerView ? (((RecyclerView) list).getAdapter() == null ? 0
                    : ((RecyclerView) list).getAdapter().getItemCount()) : list == null ? 0 : ((AbsListView) list).getCount();
        }

        public void setEnableRefresh(boolean enable) {
            setEnabled(enable);
        }

        @Override
        public boolean canChildScrollUp() {
            View list = findList(this);
            // A pull only starts a refresh once the list itself is at its top, even when it sits
            // deep inside other views.
            return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
        }

        View findList(View view) {
            // The search is depth-first, so the first list in child order wins.
            if (view instanceof RecyclerView || view instanceof AbsListView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View list = findList(((ViewGroup) view).getChildAt(i));
                    if (list != null) {
                        return list;
                    }
                }
            }
            return null;
        }
    }
}
