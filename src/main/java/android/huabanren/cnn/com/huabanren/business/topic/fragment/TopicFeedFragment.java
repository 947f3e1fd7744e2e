/*
 * One tab of a topic's feed is a paged list of FeedModel items, fetched through TopicFeedRequest
 * and shown by FeedAdapter. newInstance puts the topic id, and a type derived from the tab
 * position, into the arguments. onInflated reads both back and builds the list view. onStartLoad
 * fetches the current page and merges it into the same list passed to the adapter. The page, size
 * and total counters are inherited from the base list fragment.
 */
package android.huabanren.cnn.com.huabanren.business.topic.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.topic.request.TopicFeedRequest;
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

public class TopicFeedFragment extends BaseListLoadingFragment {

    private RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;

    private FeedAdapter mAdapter;

    /**
     * Read from the arguments in onInflated and sent with every page request.
     */
    long topicId;

    private List<FeedModel> list = new ArrayList<>();

    /**
     * The type sent to the server. It is 1 unless the arguments supply another value.
     */
    private int type = 1;

    public static TopicFeedFragment newInstance(long topicId, int position) {
        TopicFeedFragment fragment = new TopicFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        // The tab position is stored shifted by one, so tab 0 sends type 1 and tab 1 sends type 2.
        bundle.putInt("isAll", position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_topic_feed_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);

        topicId = getArguments().getLong("topicId");
        // The default of 1 matches the first tab when the key is absent.
        type = getArguments().getInt("isAll", 1);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Allows up to 10 recycled views of view type 0 to be kept in the pool.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        mRecyclerView.setHasFixedSize(true);
        // The list given here is the one onStartLoad clears and fills before it notifies the
        // adapter.
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is switched off for this tab, so pages come only from onStartLoad.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void onStartLoad() {
        TopicFeedRequest request = ApiCreator.createApi(TopicFeedRequest.class);
        Call<FeedDataModel> call = request.getTopicFeedList(topicId + "", page, size, type);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the whole list, and later pages append to it, so page 2's
                    // rows follow page 1's.
                    if (page == 1) {
                        list.clear();
                    }
                    // The server total is stored in the inherited total field.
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
                // Reports the list's current size to the base fragment when the call finishes.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }

}
