/*
 * Shows a three-column staggered grid of talents for one group category, loaded a page at a time.
 * newInstance packs the category and an index into the arguments, and onInflated reads the
 * category back and wires the grid and adapter over one list. onStartLoad requests a page of
 * talents filtered by the category's id and merges it into that list. Unlike the course screens,
 * onInflated does not start a refresh itself.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.MoreMemberCourseListAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentDataModel;
import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentModel;
import android.huabanren.cnn.com.huabanren.business.course.request.HotTalentListRequest;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryModel;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cynovan.android.basemodel.decor.GridItemDecoration;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MoreMemberCourseListFragment extends BaseListLoadingFragment
{
    private RecyclerView mRecyclerView;
    private MoreMemberCourseListAdapter mAdapter;

    private GroupCategoryModel model;
    /**
     * Created with the fragment, so the adapter built in onInflated and every load share one
     * instance.
     */
    private List<HotTalentModel> list = new ArrayList<>();

    /**
     * A null info is not stored, while the index is always stored; nothing in this class reads the
     * index back. onStartLoad reads model.id, so a category must be supplied before any load.
     */
    public static MoreMemberCourseListFragment newInstance(GroupCategoryModel info, int index)
    {
        MoreMemberCourseListFragment fragment = new MoreMemberCourseListFragment();
        Bundle bundle = new Bundle();
        if (info != null) bundle.putParcelable("GroupCategoryModel", info);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutResId()
    {
        return R.layout.fra_more_member_course_list_layout;
    }

    @Override protected void onStartLoad()
    {
        HotTalentListRequest request = ApiCreator.createApi(HotTalentListRequest.class);
        // The base class's page and size decide which slice comes back, and the category id
        // narrows it to one group category.
        Call<HotTalentDataModel> call = request.getHotTalentList(page, size, model.id);
        call.enqueue(new MjCallback<HotTalentDataModel>()
        {
            @Override public void onResponse(HotTalentDataModel data)
            {
                // A reply that arrives after the fragment has been detached is ignored before it
                // reaches the list or adapter.
                if (!isAdded()) return;
                if (data.isResponseCodeMatch())
                {
                    // Page 1 clears the old talents; later pages append, e.g. page 2 adds its rows
                    // after page 1's. Rows come from the rows field rather than getData().
                    if (page == 1) list.clear();
                    total = data.total;
                    list.addAll(data.rows);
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
                // Runs on every outcome, so the base class always receives the current talent
                // count.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override public void onRightBtnClick()
    {

    }

    @Override protected void onInflated(View container, Bundle savedInstanceState)
    {
        super.onInflated(container, savedInstanceState);
        model = getArguments().getParcelable("GroupCategoryModel");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The column count 3 matches the layout manager's span count; 10 dp is converted to pixels
        // for the gap.
        mRecyclerView.addItemDecoration(new GridItemDecoration(3, ToolUtil.dp2px(getActivity(), 10), true));

        mAdapter = new MoreMemberCourseListAdapter(list, getContext());
        mRecyclerView.setAdapter(mAdapter);

    }
}
