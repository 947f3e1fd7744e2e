/*
 * Loads the talent categories when the base fragment starts loading. It then builds one pager page
 * per category and ties the sliding tab strip to the pager. onStartLoad relies on the two views
 * found in onInflated. On an error reply or a failed call only a toast is shown, and the pager
 * stays without an adapter.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.MoreMemberCourseFragmentAdapter;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryDataModel;
import android.huabanren.cnn.com.huabanren.business.talent.request.TalentCategoryRequest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * "More talents": a tab per talent category, each page the talents of that category.
 */
public class MoreMemberCourseFragment extends BaseLoadFragment {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_tab_pager_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        initTopTile();
        setTopTitleText("达人");
        mTabLayout = (SlidingTabLayout) findViewById(R.id.article_tab);
        mViewPager = (ViewPager) findViewById(R.id.article_viewpager);
    }

    @Override
    protected void onStartLoad() {
        ApiCreator.createApi(TalentCategoryRequest.class).getGroupCategoryList(1, 30).enqueue(new MjCallback<GroupCategoryDataModel>() {
            @Override
            public void onResponse(GroupCategoryDataModel data) {
                // The reply can arrive after the fragment has been detached; without this check
                // the pager setup and the toast would run on a fragment that no longer has a host.
                if (!isAdded()) {
                    return;
                }
                if (data.isResponseCodeMatch()) {
                    // Uses the child fragment manager, since the category pages are nested inside
                    // this fragment.
                    mViewPager.setAdapter(new MoreMemberCourseFragmentAdapter(getChildFragmentManager(), data.getData()));
                    // setViewPager reads the pager's adapter to build its tabs, so it must come
                    // after setAdapter.
                    mTabLayout.setViewPager(mViewPager);
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
