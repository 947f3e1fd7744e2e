/*
 * Shows a paged list of feeds from FeedCollectListRequest, with inline video players. onStartLoad
 * fetches one page using the base class's page and size, clearing the list on page 1 and appending
 * otherwise. The adapter is built over that same list instance. A finished upload in the shared
 * UploadFileManage triggers a refresh. Scrolling releases a feed video whose row has left the
 * screen, unless the device is in landscape.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedCollectListRequest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedCollectFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<FeedModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_collect_layout;
    }

    @Override
    protected void onStartLoad() {
        // Set before the request goes out; the flag belongs to the base class, like page, size and
        // total.
        loadingNextPage = true;
        FeedCollectListRequest request = ApiCreator.createApi(FeedCollectListRequest.class);
        Call<FeedDataModel> call = request.getFeedCollectList(page, size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 is a fresh load, so old rows are dropped; later pages append to them.
                    if (page == 1) {
                        list.clear();
                    }
                    // The server's total is kept in the base class field alongside the list.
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
                // Runs after success and failure alike and reports the current row count, so the
                // refresh ends in either case.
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
        // A new list is made before the adapter is built on it. The adapter and onResponse then
        // share this one instance, so list must not be reassigned later.
        list = new ArrayList<>();
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("我点过的赞");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // Keeps up to 10 spare views of view type 0 for reuse.
        if (null != mRecyclerView.getRecycledViewPool()) mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        // Starts a refresh as soon as the view is set up.
        mRefreshLayout.startRefresh();
        // The listener is stored in mUploadListener so that onDestroyView can remove this same
        // instance. Each completed upload refreshes the list.
        UploadFileManage.getInstance().setListener(mUploadListener = new UploadListener() {
            @Override
            public void upLoadListener(double progress) {
            }

            @Override
            public void complete(String url) {
                mRefreshLayout.startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Acts only when the player reports a play position of 0 or more.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Releases the player only for a video tagged by FeedAdapter whose row is
                    // outside the visible range, and only outside full screen, and then redraws
                    // the list. For example, a video at row 2 is stopped when rows 5 to 9 are
                    // visible.
                    if (GSYVideoManager.instance().getPlayTag().equals(FeedAdapter.TAG_FEED) && (position < firstVisibleItem || position > lastVisibleItem) && !mFull) {
                        GSYVideoPlayer.releaseAllVideos();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Set in onConfigurationChanged: true in landscape and false otherwise. While it is true, the
     * scroll listener leaves a playing video running.
     */
    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    private UploadListener mUploadListener;

    @Override
    public void onDestroyView() {
        // The shared uploader keeps no listener of a view that is gone.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }
}
