/*
 * Adds a frame holding a centre-cropped image as the first header and resizes that frame from the
 * touch stream. While the list sits at its top, a downward drag grows the frame by half the
 * finger's travel and consumes the move. Otherwise the event goes on to the list's normal
 * scrolling, and lifting or cancelling snaps the frame back to its base height.
 */
package android.huabanren.cnn.com.huabanren.view.pulltozoomlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list whose first header is a picture that grows while the list is pulled down at its top and
 * springs back on release.
 */
public class PullToZoomListView extends ListView {

    private final ImageView mHeaderView;
    private final FrameLayout mHeaderContainer;
    /**
     * Base header height, two thirds of the screen width: 720 pixels on a 1080-pixel-wide screen.
     */
    private int mHeaderHeight;
    /**
     * Y of the previous event, or -1 between gestures, so the first move after a release is not
     * taken as a jump.
     */
    private float mLastY = -1;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 2 / 3f);
        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        mHeaderView = new ImageView(context);
        mHeaderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderContainer.addView(mHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addHeaderView(mHeaderContainer);
    }

    public ImageView getHeaderView() {
        return mHeaderView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mLastY >= 0 && getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0) {
                    // Half the finger's travel: dragging 100 pixels down from the base of 720
                    // gives 770.
                    int height = (int) (params.height + (event.getY() - mLastY) / 2);
                    // Only heights above the base are applied; pushing back down to the base
                    // leaves the frame alone and lets the list scroll.
                    if (height > mHeaderHeight) {
                        params.height = height;
                        mHeaderContainer.setLayoutParams(params);
                        mLastY = event.getY();
                        return true;
                    }
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                params.height = mHeaderHeight;
                mHeaderContainer.setLayoutParams(params);
                break;
            default:
                // Down and other actions only record the position for the next move.
                mLastY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
