/*
 * Drives the main course screen: a two-column staggered grid of course categories under a header
 * that shows talents. onInflated builds the grid, attaches the header, starts a refresh that pages
 * categories through onStartLoad, and fires one separate talent request that fills the header.
 * Both requests run concurrently and can finish in either order. Each ends by reporting the
 * category list's size to the base class, so either one can close the refresh.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.CourseMainAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryDataModel;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryModel;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentDataModel;
import android.huabanren.cnn.com.huabanren.business.course.request.CourseCategoryRequest;
import android.huabanren.cnn.com.huabanren.business.course.request.HotTalentListRequest;
import android.huabanren.cnn.com.huabanren.business.course.view.CourseMainHeaderView;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cynovan.android.basemodel.decor.GridItemDecoration2;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseMainFragment extends BaseListLoadingFragment
{
    private RecyclerView mRecyclerView;
    private CourseMainAdapter mAdapter;
    private List<CourseCategoryModel> list;
    private CourseMainHeaderView mCourseMainHeaderView;

    @Override protected int getLayoutResId()
    {
        return R.layout.fra_course_main_layout;
    }

    @Override protected void onInflated(View container, Bundle savedInstanceState)
    {
        super.onInflated(container, savedInstanceState);

        list = new ArrayList<>();

        initTopTile();
        leftBtn.setVisibility(View.GONE);
        setTopTitleIcon(R.drawable.tab_top_icon_2);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // Two columns, matching the layout manager's span count of 2, with 10 dp converted to
        // pixels as the gap.
        mRecyclerView.addItemDecoration(new GridItemDecoration2(2, ToolUtil.dp2px(getActivity(), 10), true));
        mAdapter = new CourseMainAdapter(getContext(), list);
        mCourseMainHeaderView = CourseMainHeaderView.newInstance(getContext());
        // The header is attached before setAdapter, so the first layout already has it in place.
        // It stays empty until getTalentList delivers data.
        mAdapter.addHeaderView(mCourseMainHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();

        // Enqueued after startRefresh, so this reply and the first category page can arrive in
        // either order.
        getTalentList();
    }

    @Override protected void onStartLoad()
    {
        loadingNextPage = true;
        CourseCategoryRequest request = ApiCreator.createApi(CourseCategoryRequest.class);
        Call<CourseCategoryDataModel> call = request.getCourseCategory(page, size);
        call.enqueue(new MjCallback<CourseCategoryDataModel>()
        {
            @Override public void onResponse(CourseCategoryDataModel data)
            {
                if (data.isResponseCodeMatch())
                {
                    // Page 1 clears the old categories first; page 2 or later appends to them.
                    if (page == 1) list.clear();
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else
                {
                    showToast(data.getMessage());
                }
            }

            @Override public void onFailure(String message)
            {
                showToast(message);
            }

            @Override public void onFinish()
            {
                super.onFinish();
                onRefreshFinish(list.size());
            }
        });
    }

    @Override public void onRightBtnClick()
    {

    }

    /**
     * Fills the header with one fixed request, page 1 with up to 100 rows and 0 as the third
     * argument, independent of the grid's page and size. It is called only from onInflated, so
     * later refreshes do not repeat it.
     */
    private void getTalentList()
    {
        Call<HotTalentDataModel> call = ApiCreator.createApi(HotTalentListRequest.class).getHotTalentList(1, 100, 0);
        call.enqueue(new MjCallback<HotTalentDataModel>()
        {
            @Override public void onResponse(HotTalentDataModel data)
            {
                // A reply that arrives after the fragment is detached is dropped before it touches
                // the header view.
                if (!isAdded()) return;
                if (data.isResponseCodeMatch())
                {
                    mCourseMainHeaderView.setData(data.rows);
                } else
                {
                    showToast(data.getMessage());
                }
            }

            @Override public void onFailure(String message)
            {
                showToast(message);
            }

            @Override public void onFinish()
            {
                super.onFinish();
                // Reports the category count, not the talent count, so the base class gets the
                // same figure whichever request finishes.
                onRefreshFinish(list.size());
            }
        });
    }
}
