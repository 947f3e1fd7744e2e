/*
 * Supplies the two pages of the main top tab ViewPager, the article list and the shop, creating
 * each page fragment once and handing back the same instance on later requests. The page count
 * comes from the tab icon array.
 */
package android.huabanren.cnn.com.huabanren.business.mian.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.model.SectionModel;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleListFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ShopFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

public class MainTopTabViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Its length sets the page count, so adding a page needs an icon here and a case in
	 * instanceFragment.
	 */
	private final int[] icons = {R.drawable.ic_tab_news_selector, R.drawable.ic_tab_shop_selector };
	/**
	 * Keyed by page position; it holds every fragment created, so getItem never builds a second
	 * one for the same position.
	 */
	SparseArray<Fragment> mListFragment = new SparseArray<>();

	public MainTopTabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

	@Override
    public Fragment getItem(int position) {
		Fragment fragment = null;
        if (mListFragment.get(position) != null) {
            fragment = mListFragment.get(position);
        } else {
            fragment = instanceFragment(position);
            mListFragment.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    private Fragment instanceFragment(int position) {
        Fragment result = null;

        // Position 0 gets an article list with a new SectionModel and 0, position 1 the shop; any
        // other position gets an empty Fragment.
        switch (position) {
        case 0:
            result = ArticleListFragment.newInstance(new SectionModel(), 0);
            break;
        case 1:
            result = new ShopFragment();
            break;
        default:
            result = new Fragment();
        }

        return result;
    }
}
