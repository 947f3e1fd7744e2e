/*
 * Shows the paged member list of one club, reusing the follow-list adapter and its data models.
 * onInflated reads groupId from the arguments, sets up the RecyclerView and starts a refresh.
 * onStartLoad fetches the current page, replaces the list on page 1 or appends otherwise, and
 * reports the list size to the base class when the call finishes.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubMemberListRequest;
import android.huabanren.cnn.com.huabanren.business.user.adapter.FollowListAdapter;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowDataModel;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowModel;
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
 * 成员列表
 */
public class ClubMemberListFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;

    private FollowListAdapter mAdapter;
    private int groupId;
    private boolean isFans;
    private List<FollowModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_user_followed_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        ClubMemberListRequest getGroupListRequest = ApiCreator.createApi(ClubMemberListRequest.class);
        // The id is turned into a string by concatenation; for example, groupId 42 is sent as
        // "42".
        Call<FollowDataModel> call = getGroupListRequest.getGroupMemberList("" + groupId, page, size);
        call.enqueue(new MjCallback<FollowDataModel>() {
            @Override
            public void onResponse(FollowDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the members so a refresh does not duplicate them; later
                    // pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    // total comes from the response and lets the base class track the server-side
                    // count while paging.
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
                // Called after both success and failure, with the current list size.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {

    }


    @Override
    protected void onInflated(View v, Bundle savedInstanceState) {
        super.onInflated(v, savedInstanceState);
        // getInt returns 0 when the key is missing, so the request would then use group id "0".
        groupId = getArguments().getInt("groupId");
        initTopTile();
        setTopTitleText("成员列表");
        leftBtn.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // The adapter wraps the same list instance that onStartLoad fills, so notifyDataSetChanged
        // shows the new members.
        mAdapter = new FollowListAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();
    }
}
