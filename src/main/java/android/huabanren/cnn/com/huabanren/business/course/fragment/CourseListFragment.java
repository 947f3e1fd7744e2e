/*
 * Shows the courses of one category as a vertical, paged list titled with the category's name.
 * onInflated reads the category from the arguments, builds the RecyclerView around one list that
 * the adapter also holds, and then starts a refresh. Each onStartLoad call fetches one page for
 * the category's id. It merges that page into the list in place and notifies the adapter.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.CourseListAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryModel;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseListDataModel;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseListModel;
import android.huabanren.cnn.com.huabanren.business.course.request.CourseListRequest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynovan.android.basemodel.decor.LinerItemDecoration;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseListFragment extends BaseListLoadingFragment
{
    private RecyclerView mRecyclerView;
    private CourseListAdapter mAdapter;

    private CourseCategoryModel mCategoryModel;
    /**
     * The adapter is given this same instance, so rows must be added to or cleared from it rather
     * than replacing it.
     */
    private List<CourseListModel> list;

    @Override protected int getLayoutResId()
    {
        return R.layout.fra_course_list_layout;
    }

    @Override protected void onInflated(View container, Bundle savedInstanceState)
    {
        super.onInflated(container, savedInstanceState);

        // The arguments must carry a parcelable under "CourseCategoryModel". Its name is read just
        // below and its id on every load.
        mCategoryModel = getArguments().getParcelable("CourseCategoryModel");

        list = new ArrayList<>();

        initTopTile();
        setTopTitleText(mCategoryModel.name);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinerItemDecoration(ToolUtil.dp2px(getActivity(), 10)));
        mAdapter = new CourseListAdapter(getContext(), list);
        mRecyclerView.setAdapter(mAdapter);

        // Comes last so that list, mAdapter and mCategoryModel all exist before any load result
        // touches them.
        mRefreshLayout.startRefresh();
    }

    @Override protected void onStartLoad()
    {
        CourseListRequest request = ApiCreator.createApi(CourseListRequest.class);
        // page and size are base-class fields, so the same call serves the first page and every
        // later one; the category id limits the results to that category.
        Call<CourseListDataModel> call = request.getCourseList(page, size, mCategoryModel.id);
        call.enqueue(new MjCallback<CourseListDataModel>()
        {
            @Override public void onResponse(CourseListDataModel data)
            {
                if (data.isResponseCodeMatch())
                {
                    // Page 1 replaces what is shown. Any later page is appended: with page 2, the
                    // new rows follow those already in the list.
                    if (page == 1) list.clear();
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else
                {
                    // A reply whose code does not match leaves the list as it was and shows the
                    // server's message instead.
                    showToast(data.getMessage());
                }
            }

            @Override public void onFailure(String message)
            {
                showToast(message);
            }

            @Override public void onFinish()
            {
                // Runs after success, rejection or failure alike, so the base class always learns
                // the current row count and the refresh can end.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override public void onRightBtnClick()
    {

    }
}
