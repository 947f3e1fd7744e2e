/*
 * Supplies one MoreMemberCourseListFragment page per GroupCategoryModel and titles each page with
 * the category's name. Fragments are looked up through getFragment first, so a page that already
 * has a fragment reuses it.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.huabanren.cnn.com.huabanren.business.course.fragment.MoreMemberCourseListFragment;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynovan.android.basemodel.adapter.BaseFragmentStatePagerAdapter;

import java.util.List;

public class MoreMemberCourseFragmentAdapter extends BaseFragmentStatePagerAdapter {


    private List<GroupCategoryModel> list;


    public MoreMemberCourseFragmentAdapter(FragmentManager fm, List<GroupCategoryModel> list) {
        super(fm);
        this.list = list;

    }

    @Override
    public Fragment getItem(int position) {
        // getItem goes through instantiateItem, so existing fragments are reused instead of
        // rebuilt.
        return instantiateItem(position);
    }

    public Fragment instantiateItem(int position) {
        Fragment fragment = getFragment(position);
        // A new fragment is made only when getFragment has none for this position.
        if (fragment == null) {
            new MoreMemberCourseListFragment();
            // Both the category and its page index are passed to the new fragment.
            fragment = MoreMemberCourseListFragment.newInstance(list.get(position),position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count equals the category count, which keeps every position valid for list.get.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The tab label is the category's name field.
        return  list.get(position).name;

    }
}
