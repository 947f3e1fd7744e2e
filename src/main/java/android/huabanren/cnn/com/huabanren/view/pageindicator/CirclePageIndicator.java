/*
 * Draws one dot per page of the attached pager and follows the selected page by listening to that
 * pager. Each page change stores the new page and redraws, then passes the event on to the single
 * outside listener set through setOnPageChangeListener. setCurrentItem moves the pager too, so the
 * indicator can drive the pager as well as follow it.
 */
package android.huabanren.cnn.com.huabanren.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Detaching from the old pager stops its page changes from moving this indicator's
            // dot.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mCurrentPage = item;
        // The pager only moves when it has an adapter with that many pages; the dot index is
        // stored either way.
        if (mViewPager != null && mViewPager.getAdapter() != null && item < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(item);
        }
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the redraw so onDraw fills the new page's dot.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager or an adapter no dots are drawn.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        float radius = getResources().getDisplayMetrics().density * 3;
        // Dots are 2 radii wide with 2-radius gaps, so count dots span (4·count − 2) radii, and
        // left is the first centre: 3 pages at density 2 give radius 6 and span 60, so on a
        // 200-pixel view the centres are 76, 100 and 124.
        float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            // The current dot is opaque white, the others partly transparent white.
            mPaint.setColor(i == mCurrentPage ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
