/*
 * Stand-in for PullZoomView's PullToZoomRecyclerViewEx (the served pullzoomview jar lacks it): a
 * list under a header whose zoom view grows while the list is pulled down at its top.
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class PullToZoomRecyclerViewEx extends RecyclerView {

    private View mHeaderView;
    private View mZoomView;
    private float mStartY = -1;

    public PullToZoomRecyclerViewEx(Context context) {
        super(context);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerViewHeaderAdapter adapter) {
        super.setAdapter(adapter);
        if (mHeaderView != null) {
            adapter.setHeaderView(mHeaderView);
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        if (getAdapter() instanceof RecyclerViewHeaderAdapter) {
            ((RecyclerViewHeaderAdapter) getAdapter()).setHeaderView(headerView);
        }
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mZoomView != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE && !canScrollVertically(-1)) {
                if (mStartY < 0) {
                    mStartY = event.getY();
                }
                float scale = Math.min(1.5f, Math.max(1f, 1f + (event.getY() - mStartY) / Math.max(1, getHeight())));
                mZoomView.setScaleX(scale);
                mZoomView.setScaleY(scale);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mStartY = -1;
                mZoomView.setScaleX(1f);
                mZoomView.setScaleY(1f);
            }
        }
        return super.onTouchEvent(event);
    }
}
