/*
 * Supplies the pages of a two-tab pager, with titles from a fixed two-entry array whose length is
 * also the page count.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedFragment;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FollowFeedFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynovan.android.basemodel.adapter.BaseFragmentStatePagerAdapter;

public class FeedTabFragmentAdapter extends BaseFragmentStatePagerAdapter {

    private static final String[] list = {"广场", "关注"};

    public FeedTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return instantiateItem(position);
    }

    /**
     * Reuses whatever fragment getFragment returns for the position and builds a new one only when
     * that is null: a FeedFragment at position 0 and a FollowFeedFragment at any other position.
     */
    public Fragment instantiateItem(int position) {

        Fragment fragment = getFragment(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new FeedFragment();
            } else {
                fragment = new FollowFeedFragment();
            }
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list[position];
    }
}
