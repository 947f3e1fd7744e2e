/*
 * Pages one ArticleListFragment per section for a tabbed pager, with each section's name as its
 * tab title.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

import android.huabanren.cnn.com.huabanren.business.login.model.SectionModel;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleListFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynovan.android.basemodel.adapter.BaseFragmentStatePagerAdapter;

import java.util.List;

public class ArticleTabFragmentAdapter extends BaseFragmentStatePagerAdapter {

    private List<SectionModel> list;

    public ArticleTabFragmentAdapter(FragmentManager fm, List<SectionModel> list) {
        super(fm);
        this.list = list;
    }


    @Override
    public Fragment getItem(int position) {
        // Delegates to instantiateItem(int) below.
        return instantiateItem(position);
    }
    public Fragment instantiateItem( int position) {
        // A fragment that getFragment already returns for this position is reused. A new
        // ArticleListFragment for that section and index is built only when getFragment returns
        // null.
        Fragment fragment = getFragment(position);
        if (fragment == null) {
            fragment =  ArticleListFragment.newInstance(list.get(position), position);
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).name;
    }
}
