/*
 * Shows a paged list of hot feed posts in a RecyclerView backed by FeedAdapter. onInflated builds
 * the list, adapter and view, then starts a refresh. onStartLoad requests the current page and
 * size held by the base class, replaces the list on page 1 or appends otherwise, and reports the
 * new size through onRefreshFinish. A completed upload on the shared UploadFileManage starts
 * another refresh.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubFeedListRequest;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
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

/**
 * 小组热门帖子
 */
public class ClubHotFeedFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_collect_layout;
    }

    @Override
    protected void onStartLoad() {
        // Sets the base class's loadingNextPage flag before the request is sent.
        loadingNextPage = true;
        ClubFeedListRequest getGroupListRequest = ApiCreator.createApi(ClubFeedListRequest.class);
        // Asks for the "feed" type, using the page and size fields kept by the base class.
        Call<FeedDataModel> call = getGroupListRequest.getGroupList("feed",page, size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // A load of page 1 replaces the current items so a pull-to-refresh does not
                    // duplicate them; later pages append.
                    if (page == 1){
                        list.clear();
                    }
                    // The server total is handed to the base class along with the appended items.
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                }else {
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
                // Runs after both success and failure, so the base class always receives the
                // current item count.
                onRefreshFinish(list.size());
            }
        });

    }

    private boolean isGroup = true;

    /**
     * The adapter keeps a reference to this list, so the loads must change it in place rather than
     * reassign it.
     */
    private List<FeedModel> list = new ArrayList<>();

    @Override
    public void onRightBtnClick() {

    }


    @Override
    protected void onInflated(View v, Bundle savedInstanceState) {
        super.onInflated(v, savedInstanceState);
        isGroup = getArguments().getBoolean("isGroup", true);
        // The list is replaced before the adapter is built, so the new adapter and the later loads
        // share this one instance.
        list = new ArrayList<>();
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("热门帖子");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Allows up to 10 recycled feed views of view type 0 to be kept for reuse.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list ,getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();
        // Any completed upload on the shared manager reloads this list, until the view is gone.
        UploadFileManage.getInstance().setListener(mUploadListener = new UploadListener() {
            @Override
            public void upLoadListener(double percent) {
            }

            @Override
            public void complete(String url) {
                mRefreshLayout.startRefresh();
            }
        });
    }

    private UploadListener mUploadListener;

    @Override
    public void onDestroyView() {
        // The shared uploader keeps no listener of a view that is gone.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }
}
