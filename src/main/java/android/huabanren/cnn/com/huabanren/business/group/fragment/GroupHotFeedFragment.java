/*
 * Shows a paged list of posts under the hot posts title, requested without a group id, and reloads
 * it when the shared upload manager reports a finished upload. onInflated wires the list and
 * registers the upload listener; onStartLoad fetches each page into the shared list; onDestroyView
 * removes the listener again.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupFeedListRequest;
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

public class GroupHotFeedFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedAdapter mAdapter;
    private boolean isGroup = true;
    /**
     * Replaced in onInflated before the adapter is built; the callbacks read this field, so they
     * fill the same list the adapter shows.
     */
    private List<FeedModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_collect_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        GroupFeedListRequest request = ApiCreator.createApi(GroupFeedListRequest.class);
        // Uses the overload with no group id, so posts are not limited to one group.
        Call<FeedDataModel> call = request.getGroupList("feed", page, size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the posts and later pages append; total comes from each
                    // response.
                    if (page == 1) {
                        list.clear();
                    }
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hands the loaded count to the base class as the call ends.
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
        isGroup = getArguments().getBoolean("isGroup", true);
        list = new ArrayList<>();
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("热门帖子");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null)
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();
        // The listener is stored in mUploadListener in the same statement, so onDestroyView
        // removes the very instance that was registered.
        UploadFileManage.getInstance().setListener(mUploadListener = new UploadListener() {
            @Override
            public void upLoadListener(double progress) {

            }

            @Override
            public void complete(String url) {
                // Starts a refresh whenever an upload finishes; progress callbacks do nothing.
                mRefreshLayout.startRefresh();
            }
        });
    }

    /**
     * Null until onInflated assigns it.
     */
    private UploadListener mUploadListener;

    @Override
    public void onDestroyView() {
        // The shared uploader keeps no listener of a view that is gone.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }
}
