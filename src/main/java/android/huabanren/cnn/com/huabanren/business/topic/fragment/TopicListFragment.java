/*
 * A topic picks screen titled 话题精选, showing a paged list of topics fetched through
 * TopicPickListRequest and displayed by TopicListAdapter. onInflated sets up the title bar, builds
 * the list view and starts a refresh. onStartLoad fetches the current page and merges it into the
 * list the adapter was given. The page, size and total counters and the refresh layout are
 * inherited from the base list fragment.
 */
package android.huabanren.cnn.com.huabanren.business.topic.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.adapter.TopicListAdapter;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailModel;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicListDataModel;
import android.huabanren.cnn.com.huabanren.business.topic.request.TopicPickListRequest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TopicListFragment extends BaseListLoadingFragment {

    private RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;

    private TopicListAdapter mAdapter;


    /**
     * This list is replaced with a new instance in onInflated before the adapter is built, and
     * that new instance is what onStartLoad fills.
     */
    private List<TopicDetailModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_topic_list_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        TopicPickListRequest request = ApiCreator.createApi(TopicPickListRequest.class);
        Call<TopicListDataModel> call = request.getTopicList(page, size);
        call.enqueue(new MjCallback<TopicListDataModel>() {
            @Override
            public void onResponse(TopicListDataModel data) {
                // A response that arrives after the fragment has been detached is dropped, so
                // neither the list nor the adapter is touched.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        // Page 1 replaces the whole list, and later pages append their rows after
                        // it.
                        if (page == 1) {
                            list.clear();
                        }
                        total = data.total;
                        // rows is appended as sent, so a null rows field would reach addAll.
                        list.addAll(data.rows);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reports the list's current size to the base fragment when the call finishes,
                // whether it succeeded or not.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);

        // A fresh list is made here, ahead of the adapter that will display it.
        list = new ArrayList<>();

        initTopTile();
        // initTopTile runs first, and only then are the back button made visible and the title
        // text set.
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("话题精选");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TopicListAdapter(getActivity(), list);
        mRecyclerView.setAdapter(mAdapter);

        // The refresh starts only after the adapter is attached, so the first page lands in a
        // ready list view.
        mRefreshLayout.startRefresh();
    }

}
