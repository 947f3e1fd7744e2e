/*
 * Builds the five-tab main screen. onCreate finds the pager and the bottom bar. initData gives the
 * pager an adapter that creates each tab's fragment, and adds one bar button per name. The bar and
 * the pager keep each other in step through click and page-change listeners. Push extras are
 * checked both in onCreate and in onNewIntent, and either open a member's feed page or a feed's
 * detail over the tabs.
 */
package android.huabanren.cnn.com.huabanren.business;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.course.fragment.CourseMainFragment;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedMainFragment;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleMainFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ShopFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.UserFragment;
import android.huabanren.cnn.com.huabanren.business.tab.TabFragment;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen: the tabs in a pager with a bar of their names at the bottom.
 */
public class TabActivity extends BaseActivity {

    /**
     * The order must match the cases of newTabFragment. The length sets the page count, the
     * offscreen limit and the number of bar buttons.
     */
    private static final String[] TAB_NAMES = {"资讯", "课程", "社区", "商城", "我"};

    private ViewPager mViewPager;
    /**
     * Child i of this bar is the button for page i, because initData adds the buttons in TAB_NAMES
     * order; selectTab relies on that.
     */
    private LinearLayout mTabBar;

    /**
     * Opens the tabs, carrying over the extras of the intent that started the caller (a push).
     */
    public static void launch(Activity from, Intent src) {
        Intent intent = new Intent(from, TabActivity.class);
        // Both checks are needed: with a null source, or one without extras, the new intent has no
        // push fields, and openPushObject returns at once.
        if (src != null && src.getExtras() != null) {
            intent.putExtras(src.getExtras());
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab);
        mViewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        mTabBar = (LinearLayout) findViewById(R.id.tab_bar);
        initData();
        openPushObject(getIntent());
    }

    @Override
    public void initData() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newTabFragment(position);
            }

            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }
        });
        // With five tabs this is 4, so every page stays alive once created and switching tabs
        // never rebuilds one.
        mViewPager.setOffscreenPageLimit(TAB_NAMES.length - 1);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // attachToRoot is false so the bar's layout params apply without attaching the view
            // yet; addView below attaches it.
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_tab, mTabBar, false);
            tab.setText(TAB_NAMES[i]);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps straight to the page without the scroll animation;
                    // onPageSelected still fires and marks the button.
                    mViewPager.setCurrentItem(position, false);
                }
            });
            mTabBar.addView(tab);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener only fires on a change, so the first button is marked here by hand.
        selectTab(0);
    }

    private Fragment newTabFragment(int position) {
        switch (position) {
            case 0:
                return new ArticleMainFragment();
            case 1:
                return new CourseMainFragment();
            case 2:
                return new FeedMainFragment();
            case 3:
                return new ShopFragment();
            case 4:
                return new UserFragment();
            default:
                return TabFragment.newFragment(this, position);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one the activity was created
        // with.
        setIntent(intent);
        openPushObject(intent);
    }

    /**
     * Opens what a tapped push message points at: a member (type "7") or a feed.
     */
    private void openPushObject(Intent intent) {
        String objectId = intent.getStringExtra("objectId");
        if (TextUtils.isEmpty(objectId)) {
            return;
        }
        if ("7".equals(intent.getStringExtra("objectType"))) {
            // A non-numeric objectId with type "7" makes parseInt throw NumberFormatException.
            UserFeedActivity.launch(this, Integer.parseInt(objectId));
        } else {
            FeedViewUtil.toDetail(this, objectId);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onRightBtnClick() {
    }
}
