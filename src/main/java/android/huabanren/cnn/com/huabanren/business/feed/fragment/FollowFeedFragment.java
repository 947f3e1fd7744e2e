/*
 * Shows a paged list of followed feed posts in a RecyclerView and keeps inline video playback tied
 * to the visible rows. onInflated creates the list, adapter and divider, then starts a refresh.
 * onStartLoad fetches the current page and reports the list size back through onRefreshFinish. A
 * scroll listener releases the playing feed video once its row scrolls out of view.
 * onConfigurationChanged records landscape as fullscreen, and that release is skipped while the
 * screen is in landscape.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.request.FollowFeedListRequest;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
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

public class FollowFeedFragment extends BaseListLoadingFragment {


    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private FeedAdapter mAdapter;
    private List<FeedModel> list;
    boolean mFull = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_main_layout;
    }

    @Override
    protected void onStartLoad() {
        // A signed-out user gets no request; the refresh is finished at once with the current
        // size. The list is created in onInflated, so this path depends on inflation having run
        // first.
        if (!UserInfoMannage.getInstance().hasLogined()){
            onRefreshFinish(list.size());
        }else{
            // page, size, loadingNextPage and total are inherited paging state. Page 1 clears the
            // list first, so it replaces the content, while any later page appends to it.
            loadingNextPage = true;
            FollowFeedListRequest request = ApiCreator.createApi(FollowFeedListRequest.class);
            Call<FeedDataModel> call = request.getFollowFeedtList(page,size);
            call.enqueue(new MjCallback<FeedDataModel>() {
                @Override
                public void onResponse(FeedDataModel data) {
                    if (data.isResponseCodeMatch()){
                        if (page==1){
                            list.clear();
                        }
                        total = data.total;
                        list.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        showToast(data.getMessage());
                    }
                }

                @Override
                public void onFailure(String message){
                    showToast(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The refresh is reported with the list size as it stands after the call,
                    // which already includes any items added in onResponse.
                    onRefreshFinish(list.size());
                }
            });

        }

    }

    @Override
    public void onRightBtnClick() {

    }



    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // The adapter is given this same list object, so the clear and addAll calls in
        // onStartLoad, followed by notifyDataSetChanged, are what update the rows.
        list = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager =new LinearLayoutManager( getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        mAdapter = new FeedAdapter(getActivity(),list,getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // A negative play position means no player is being tracked. For example, if rows
                // 3 to 8 are visible and the video plays at row 10, it is released.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only a player tagged TAG_FEED is handled. If its row leaves the visible
                    // range, all videos are released and the rows are rebound to reset their
                    // player views. This is skipped in fullscreen.
                    if (GSYVideoManager.instance().getPlayTag().equals(FeedAdapter.TAG_FEED)) {
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            if (!mFull) {
                                GSYVideoPlayer.releaseAllVideos();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Any orientation other than landscape, including an undefined one, counts as not
            // fullscreen, so scrolling can release the video again.
            mFull = false;
        } else {
            mFull = true;
        }

    }
}
