/*
 * Shows the current user's groups, or clubs, as a paged list. onInflated reads the isGroup
 * argument, but that flag only chooses the title. It then builds the RecyclerView and gives the
 * adapter the shared list before starting the first refresh. onStartLoad requests page and size,
 * both held in the base class, from GroupListRequest's mine endpoint. On success it clears the
 * list for page 1 and appends the rows, and onFinish reports the accumulated count back to the
 * base class. onResume refreshes again on every return after the first showing.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.group.adapter.FeedGroupListAdapter;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupListRequest;
import android.huabanren.cnn.com.huabanren.business.group.view.GroupListHeaderView;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的小组/俱乐部
 */
public class MyGroupFragment extends BaseListLoadingFragment {
    /**
     * Reads the same list instance as the list field, so it must be notified after every change to
     * that list.
     */
    private FeedGroupListAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private GroupListHeaderView mGroupListHeaderView;
    private ImageButton mFeedAddBtn;
    /**
     * Defaults to true when the argument is missing; the request below is identical for groups and
     * clubs.
     */
    private boolean isGroup = true;

    /**
     * Mutated in place and never reassigned, because the adapter holds this exact instance.
     */
    private List<GroupInfoModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_group_layout;
    }

    @Override
    protected void onStartLoad() {
        this.loadingNextPage = true;

        GroupListRequest request = ApiCreator.createApi(GroupListRequest.class);
        Call<GroupInfoDataModel> call = request.getGroupList(this.page, this.size);
        call.enqueue(new MjCallback<GroupInfoDataModel>() {
            @Override
            public void onResponse(GroupInfoDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 means a fresh load, so old rows go first; later pages append, e.g.
                    // page 1 with 10 rows then page 2 with 10 gives 20 rows.
                    if (page == 1) list.clear();
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On a non-matching response code the list is left untouched and only the
                    // server message is shown.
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
                // Passes the whole accumulated size, not this page's count, e.g. 20 after two
                // pages of 10.
                onRefreshFinish(list.size());
            }
        });
    }

    /**
     * Left empty; the right button is hidden in onInflated.
     */
    @Override
    public void onRightBtnClick() {
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // The key is absent on default creation, giving true and the group title.
        this.isGroup = this.getArguments().getBoolean("isGroup", true);

        initTopTile();
        this.leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            this.setTopTitleText("我的小组");
        } else {
            this.setTopTitleText("我的俱乐部");
        }

        this.mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.feed_add_group_btn);
        // Given its icon but kept hidden, so the fragment offers no add action.
        mFeedAddBtn.setVisibility(View.GONE);

        this.mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        //设置分隔线
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(this.getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Keeps up to 10 recycled holders for view type 0.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        //item的高宽固定，不用每次绘制的时候测量,提高性能
        mRecyclerView.setHasFixedSize(true);


        mAdapter = new FeedGroupListAdapter(this.getActivity(), list);
        mGroupListHeaderView = GroupListHeaderView.newInstance(this.getContext());


        mRecyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached so the first response has an adapter to notify.
        mRefreshLayout.startRefresh();
    }

    /**
     * False until the first onResume, so that resume does not repeat the refresh already started
     * in onInflated.
     */
    private boolean mShown;

    /**
     * Back from creating, editing, quitting or dissolving one, the list shows the change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mShown) {
            mRefreshLayout.startRefresh();
        }
        mShown = true;
    }
}
