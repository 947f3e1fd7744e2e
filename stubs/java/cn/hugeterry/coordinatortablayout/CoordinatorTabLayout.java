/*
 * Stand-in for CoordinatorTabLayout (not served by any registry): a title bar with back and share
 * buttons and a title, a header view under it, and a strip of the pager's page titles.
 */
package cn.hugeterry.coordinatortablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public class CoordinatorTabLayout extends LinearLayout {

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;
    private final FrameLayout mHeader;
    private final SlidingTabLayout mTabs;

    public CoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mLeft = text(context, "返回");
        mTitle = text(context, "");
        mRight = text(context, "分享");
        bar.addView(mLeft);
        bar.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mRight);
        addView(bar);
        mHeader = new FrameLayout(context);
        addView(mHeader);
        mTabs = new SlidingTabLayout(context);
        addView(mTabs);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public void setHeaderView(View header) {
        mHeader.removeAllViews();
        mHeader.addView(header);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mTabs.setViewPager(viewPager);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    public void setTopTitle(String title) {
        mTitle.setText(title);
    }
}
