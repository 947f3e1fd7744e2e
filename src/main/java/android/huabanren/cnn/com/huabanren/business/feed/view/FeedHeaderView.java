/*
 * Builds the feed list's header: three buttons that open the group, club and talent screens, and
 * an ad banner pager with a dot indicator that turns pages by itself. onFinishInflate wires the
 * buttons and sizes the pager. setModel stores the model and FragmentManager, then setAdInfo
 * builds the adapter from model.rows and starts a java.util.Timer. On each tick the Timer hops to
 * the UI thread and advances the pager when there is more than one row. The page listener keeps
 * the indicator in step and resets the handler's delayed UPDATE_MSG on each scroll state change.
 * Detaching cancels the Timer, and attaching again with a model starts it again.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.activity.FeedClubActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.group.activity.FeedGroupActivity;
import android.huabanren.cnn.com.huabanren.business.talent.activity.TalentListActivity;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.view.MyViewPager;
import android.huabanren.cnn.com.huabanren.view.pageindicator.CirclePageIndicator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * listView头部滚动Ad
 */

public class FeedHeaderView extends LinearLayout {
    private FeedAdAdapter mAdapter;
    /**
     * Delay before the first Timer tick and the period between ticks, in milliseconds, so the
     * first automatic page turn comes 5 s after setAdInfo starts the Timer.
     */
    private final int timePeriod = 5000;
    /**
     * Pager index the Timer moves to; it cycles through the rows of the model.
     */
    private int adPosition = 0;
    /**
     * Delay in milliseconds before the UPDATE_MSG posted by autoLoop reaches mHandler.
     */
    private static final int UPDATE_TIME = 3000;
    private static final int UPDATE_MSG = 0;
    private MyViewPager mAdPager;
    private CirclePageIndicator mCIndicator;
    /**
     * Kept for FeedAdAdapter, which setAdInfo builds again on each call.
     */
    private FragmentManager fm;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the view.
     */
    @SuppressLint("HandlerLeak")
    private MyHandler mHandler = new MyHandler();
    private Timer mTimer;
    /**
     * Null until setModel; onAttachedToWindow only restarts the banners once it is set.
     */
    private FeedAdInfoDataModel model;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mCIndicator != null) {
                // Maps the pager position into the range of rows so the dot matches the banner;
                // with 4 rows, position 5 lights dot 1.
                mCIndicator.setCurrentItem(position % model.rows.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag, settle or idle change first drops the pending UPDATE_MSG, and a new one is
            // posted only once the pager comes to rest.
            cancelLoop();
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                autoLoop();
            }
        }
    };

    public FeedHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Call only after inflation, because setAdInfo uses the pager and indicator that
     * onFinishInflate looks up.
     */
    public void setModel(FeedAdInfoDataModel model, FragmentManager fm) {
        this.model = model;
        this.fm = fm;
        setAdInfo();
    }

    public static FeedHeaderView newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_all_header_view);
    }

    public static FeedHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_all_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //跳转小组
        findViewById(R.id.feed_group_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedGroupActivity.launch(v.getContext(), true);
            }
        });
        //跳转社团
        findViewById(R.id.feed_club_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedClubActivity.launch(v.getContext(), false);
            }
        });
        //跳转猎人
        findViewById(R.id.feed_talent_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TalentListActivity.launch(v.getContext());
            }
        });
        //轮播
        mAdPager = (MyViewPager) findViewById(R.id.ad_pager);
        mCIndicator = (CirclePageIndicator) findViewById(R.id.cindicator);
        // The pager fills the screen width at a 15:6 ratio: on a 1080-pixel screen it becomes 1080
        // by 432. Multiplying before dividing keeps integer math from collapsing 6 / 15 to 0.
        int lpWidth = ToolUtil.getScreenWidth(getContext());
        ViewUtils.setViewSize(mAdPager, lpWidth, lpWidth * 6 / 15);

    }

    /**
     * 设置轮播信息
     */
    private void setAdInfo() {
        if (model != null) {
            // Each call builds a fresh adapter from model.rows and resets both pager and indicator
            // to page 0.
            mAdapter = new FeedAdAdapter(fm, model.rows);
            mAdPager.setAdapter(mAdapter);
            mAdPager.addOnPageChangeListener(mOnPageChangeListener);
            mCIndicator.setViewPager(mAdPager, 0);
            mCIndicator.setCurrentItem(0);
            if (null != mHandler) {
                // Clears any UPDATE_MSG left from an earlier call before autoLoop posts a new one.
                cancelLoop();
            }
            autoLoop();
            // The Timer is kept by later setModel calls while the view is in the window. Its task
            // reads the model field, so it always sees the newest model.
            if (null == mTimer) {
                mTimer = new Timer();
                // With the same delay and period, the first tick comes after timePeriod and later
                // ticks follow about every timePeriod, on the Timer's own thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The tick runs off the UI thread, so the page change is posted with
                        // runOnUiThread; the cast requires the view's Context to be an Activity.
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With zero or one row nothing moves; with 3 rows, successive
                                    // ticks show pages 1, 2, 0, 1.
                                    if (getContext() != null && model.rows.size() > 1) {
                                        adPosition++;
                                        // After the last banner it wraps back to 0.
                                        adPosition = adPosition % model.rows.size();
                                        mAdPager.setCurrentItem(adPosition, true);
                                    }
                                }
                            });
                        }
                    }
                }, timePeriod, timePeriod);
            }
        }

    }

    /**
     * Posts UPDATE_MSG to mHandler after UPDATE_TIME; cancelLoop removes it while it is still
     * pending. The page listener pairs the two on every scroll state change.
     */
    public void autoLoop() {
        Message message = mHandler.obtainMessage(UPDATE_MSG);
        mHandler.sendMessageDelayed(message, UPDATE_TIME);
    }

    public void cancelLoop() {
        mHandler.removeMessages(UPDATE_MSG);
    }

    /**
     * As a static nested class it keeps no reference to the enclosing FeedHeaderView.
     */
    private static class MyHandler extends Handler {

        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A header that comes back to the window starts its banners and timer again.
        if (mTimer == null && model != null) {
            setAdInfo();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending UPDATE_MSG and stops the timer before the view leaves the window.
        cancelLoop();
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared for setAdInfo to
            // create a new one on the next attach.
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
