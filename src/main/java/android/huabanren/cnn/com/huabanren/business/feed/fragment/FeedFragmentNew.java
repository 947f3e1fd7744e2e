/*
 * Shows a plain paged feed list with no header, topics, banners or video handling. onInflated
 * builds the list and adapter, starts the first refresh and registers an upload listener on the
 * shared uploader that refreshes the list when an upload completes. onStartLoad fetches one page
 * into the list the adapter shares, and onDestroyView removes the listener again.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapterNew;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedMainRequest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynovan.android.basemodel.decor.LinerItemDecoration;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedFragmentNew extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private List<FeedModel> list = new ArrayList<>();
    private FeedAdapterNew mAdapter;
    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // A fresh list for each inflated view, created before the adapter that keeps this
        // reference.
        list = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinerItemDecoration(1));
        if (mRecyclerView.getRecycledViewPool() != null)
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapterNew(getContext(), list);
        mRecyclerView.setAdapter(mAdapter);

        // Starts the first refresh when the view is created.
        mRefreshLayout.startRefresh();

        // The assignment keeps the listener so onDestroyView can remove it.
        UploadFileManage.getInstance().setListener(mUploadListener = new UploadListener() {
            @Override
            public void upLoadListener(double progress) {
            }

            @Override
            public void complete(String url) {
                mRefreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_main_layout;
    }

    @Override
    protected void onStartLoad() {
        // Marks a request as running for the base class.
        loadingNextPage = true;
        FeedMainRequest request    = ApiCreator.createApi(FeedMainRequest.class);
        Call<FeedDataModel>      call       = request.getFeedList(page,size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the posts and later pages append to the same list the
                    // adapter reads.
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
                // Passes the current post count to the base class when the request finishes.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {
    }

    /**
     * Set in onInflated and removed in onDestroyView.
     */
    private UploadListener mUploadListener;

    @Override
    public void onDestroyView() {
        // The shared uploader keeps no listener of a view that is gone.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }
}
