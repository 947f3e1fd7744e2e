/*
 * Shows the main feed as a paged list with a banner header view and a topic section held by the
 * adapter. onInflated builds the list and adapter, starts the first refresh, registers an upload
 * listener that refreshes when an upload completes, and adds a scroll listener that stops video
 * playback once the playing row leaves the screen in portrait. It then sends the topic and banner
 * requests, which run independently of the feed pages. onStartLoad fetches one feed page into the
 * list the adapter shares. The upload listener is removed again in onDestroyView.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedBannerRequest;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedMainRequest;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedHeaderView;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The adapter holds this reference, so the list replaced in onInflated must be the one given
     * to the adapter.
     */
    private List<FeedModel> list = new ArrayList<>();
    private FeedAdapter mAdapter;
    private FeedHeaderView mFeedHeaderView;

    /**
     * True while the screen is landscape. The scroll listener then leaves the playing video alone.
     */
    boolean mFull = false;

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // A fresh list for each inflated view, created before the adapter so the adapter is built
        // on this instance.
        list = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // Keeps up to 10 recycled views of view type 0 instead of RecyclerView's default of 5.
        if (mRecyclerView.getRecycledViewPool() != null)
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        // Tells RecyclerView that adapter changes do not change its own size, so content updates
        // skip a full relayout of the list view.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager(), true);
        mAdapter.setTwo(true);
        mFeedHeaderView = FeedHeaderView.newInstance(getActivity());
        mAdapter.addHeaderView(mFeedHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        // Starts the first refresh when the view is created.
        mRefreshLayout.startRefresh();

        // The assignment inside the call keeps the listener so onDestroyView can remove it from
        // the shared uploader.
        UploadFileManage.getInstance().setListener(mUploadListener = new UploadListener() {
            @Override
            public void upLoadListener(double progress) {
            }

            @Override
            public void complete(String url) {
                // A finished upload refreshes the feed from the start so the new post can appear.
                mRefreshLayout.startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The visible range from the latest scroll event.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // A negative play position means nothing is playing. Only players tagged
                // TAG_FEED are checked against the visible range.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(FeedAdapter.TAG_FEED)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //是否全屏
                        if (!mFull) {
                            // For example, with the playing row at position 3 and rows 5 to 9
                            // visible, 3 < 5, so all players are released and every row is rebound
                            // without a running player. In landscape nothing is released.
                            GSYVideoPlayer.releaseAllVideos();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // The topic and banner requests are sent once per inflated view, and each one reports the
        // feed count when it finishes.
        getTopicInfo();
        getAdInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_main_layout;
    }

    @Override
    protected void onStartLoad() {
        // Marks a feed request as running for the base class.
        loadingNextPage = true;
        FeedMainRequest request = ApiCreator.createApi(FeedMainRequest.class);
        Call<FeedDataModel> call = request.getFeedList(page, size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the feed and later pages append. For example, 20 posts plus
                    // a page of 10 give 30.
                    if (page == 1) {
                        list.clear();
                    }
                    // The server's total feed count goes into the inherited total.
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
                // Passes the current number of posts to the base class when the page request
                // finishes.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape clears mFull.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {//横向，大屏
            mFull = true;
        }
    }

    private void getTopicInfo() {
        TopicPickListRequest request    = ApiCreator.createApi(TopicPickListRequest.class);
        // Always asks for page 1 with 10 topics, whatever page the feed is on.
        Call<TopicListDataModel>      call       = request.getTopicList(1,10);
        call.enqueue(new MjCallback<TopicListDataModel>() {
            @Override
            public void onResponse(TopicListDataModel data) {
                // Skips the update if the fragment was detached before the response arrived.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        mAdapter.setTopic(data);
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
                onRefreshFinish(list.size());
            }
        });
    }

    private void getAdInfo() {
        FeedBannerRequest request    = ApiCreator.createApi(FeedBannerRequest.class);
        // Always asks for page 1 with 10 banners. The result goes to the header view and not to
        // the list.
        Call<FeedAdInfoDataModel>      call       = request.getFeedBannerList(1,10);
        call.enqueue(new MjCallback<FeedAdInfoDataModel>() {
            @Override
            public void onResponse(FeedAdInfoDataModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        mFeedHeaderView.setModel(data, getChildFragmentManager());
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
                onRefreshFinish(list.size());
            }
        });
    }

    /**
     * Set in onInflated and removed in onDestroyView.
     */
    private UploadListener mUploadListener;

    @Override
    public void onDestroyView() {
        // The shared uploader keeps no listener of a view that is gone.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        // The listener is removed before the base class tears down the view.
        super.onDestroyView();
    }
}
