/*
 * Stand-in for com.demievil.library.RefreshLayout (not served by any registry): a
 * SwipeRefreshLayout that also reports when its list has been scrolled to the end.
 */
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * The list whose last row, once shown, asks the listener for more.
     */
    public void setChildView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onLoadListener != null && total > 0 && first + visible >= total && !isRefreshing()) {
                    onLoadListener.onLoad();
                }
            }
        });
    }
}
