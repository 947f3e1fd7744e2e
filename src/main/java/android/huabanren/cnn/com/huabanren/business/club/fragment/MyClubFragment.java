/*
 * Loads pages of clubs or groups through the two-argument getGroupList overload into a list that
 * the adapter shares, and shows them under a title chosen by the isGroup argument. onInflated
 * builds the RecyclerView, hides the add button and starts the first refresh. onStartLoad runs for
 * each page and merges rows into the list, and onResume refreshes again whenever the screen is
 * returned to.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.adapter.FeedClubListAdapter;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubListRequest;
import android.huabanren.cnn.com.huabanren.business.club.view.ClubListHeaderView;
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

public class MyClubFragment extends BaseListLoadingFragment {
    private boolean isGroup = true;
    /**
     * The adapter is built over this same instance, so clearing and appending here followed by
     * notifyDataSetChanged updates what is shown.
     */
    private List<ClubInfoModel> list = new ArrayList<>();
    private FeedClubListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ClubListHeaderView mGroupListHeaderView;
    private ImageButton mFeedAddBtn;

    @Override protected int getLayoutResId() {

        return R.layout.fra_feed_group_layout;
    }

    @Override protected void onStartLoad() {

        loadingNextPage = true;
        ClubListRequest request = ApiCreator.createApi(ClubListRequest.class);

        // Unlike the discover screen, this calls the overload that takes only the inherited page
        // and size.
        Call<ClubInfoDataModel> call = request.getGroupList(page, size);
        call.enqueue(new MjCallback<ClubInfoDataModel>() {
            @Override public void onResponse(ClubInfoDataModel data) {

                if (data.isResponseCodeMatch()) {
                    if (page == 1) {//清楚所有数据，重新展现
                        list.clear();
                    }
                    total = data.total;
                    // Page 1 replaces the list and later pages append to it, so 10 rows followed
                    // by 8 on page 2 leave 18 items.
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override public void onFailure(String message) {

                showToast(message);
            }

            @Override public void onFinish() {

                super.onFinish();
                // Passes the number of items now held to the inherited onRefreshFinish.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override public void onRightBtnClick() {

    }

    @Override protected void onInflated(View container, Bundle savedInstanceState) {

        super.onInflated(container, savedInstanceState);
        // An arguments Bundle is required here, since getArguments() is used without a null check.
        isGroup = getArguments().getBoolean("isGroup", true);//默认是小组就好
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("我的小组");
        } else {
            setTopTitleText("我的俱乐部");
        }
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.feed_add_group_btn);
        // The add button is found and styled like the discover screen's but hidden, so it takes no
        // space and gets no click listener.
        mFeedAddBtn.setVisibility(View.GONE);
        //List
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedClubListAdapter(getActivity(), list);
        mGroupListHeaderView = ClubListHeaderView.newInstance(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // The first load starts here; the first onResume only sets mShown and does not refresh.
        mRefreshLayout.startRefresh();
    }

    /**
     * False until onResume has run once, so only later resumes trigger a refresh.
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
