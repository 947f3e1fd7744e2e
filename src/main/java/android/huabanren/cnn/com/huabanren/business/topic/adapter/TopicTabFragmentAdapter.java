/*
 * Supplies the two tabs of a topic's feed pager. Each tab is a TopicFeedFragment for the same
 * topic and differs only by its position.
 */
package android.huabanren.cnn.com.huabanren.business.topic.adapter;

import android.huabanren.cnn.com.huabanren.business.topic.fragment.TopicFeedFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynovan.android.basemodel.adapter.BaseFragmentStatePagerAdapter;

public class TopicTabFragmentAdapter extends BaseFragmentStatePagerAdapter {

    /**
     * Tab titles. Their count is what getCount returns, so positions 0 and 1 are the only ones
     * asked for.
     */
    private static final String[] list = {"精选", "全部"};
    private long topicId;

    public TopicTabFragmentAdapter(FragmentManager fm, long topicId) {
        super(fm);
        this.topicId = topicId;
    }

    @Override
    public Fragment getItem(int position) {
        return instantiateItem(position);
    }

    public Fragment instantiateItem(int position) {
        // getFragment comes from the base adapter. When it returns null, a new feed fragment is
        // built for this topic and position.
        Fragment fragment = getFragment(position);
        if (fragment == null) {
            fragment = TopicFeedFragment.newInstance(topicId, position);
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
