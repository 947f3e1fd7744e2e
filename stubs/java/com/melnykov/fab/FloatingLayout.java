/*
 * Stand-in for a FloatingLayout beside the served FloatingActionButton library, which has only the
 * button: a container that hides while its list scrolls down and shows again when it scrolls up.
 */
package com.melnykov.fab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class FloatingLayout extends FrameLayout {

    public FloatingLayout(Context context) {
        super(context);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides at once by setting GONE rather than sliding out the way the library's
     * FloatingActionButton does, so the views around it move as it goes.
     */
    private void scrolled(int dy) {
        if (dy > 0) {
            setVisibility(GONE);
        } else if (dy < 0) {
            setVisibility(VISIBLE);
        }
    }

    public void attachToListView(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirst;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                scrolled(first - mLastFirst);
                mLastFirst = first;
            }
        });
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrolled(dy);
            }
        });
    }
}
