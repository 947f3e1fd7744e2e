/*
 * Shows the members of one group as a paged list, reusing the follow-list adapter and models.
 * onInflated reads the group id, wires the list and starts the first refresh. onStartLoad then
 * requests each page for that id and fills the list the adapter displays.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupMemberListRequest;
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

public class GroupMemberListFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FollowListAdapter mAdapter;
    private boolean isFans;
    private List<FollowModel> list = new ArrayList<>();
    /**
     * Read from the "groupId" argument, where Bundle.getInt gives 0 if the key is absent.
     */
    private int groupId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_user_followed_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        GroupMemberListRequest request = ApiCreator.createApi(GroupMemberListRequest.class);
        // The id is sent as a string along with the inherited page and size.
        Call<FollowDataModel> call = request.getGroupMemberList(groupId + "", page, size);
        call.enqueue(new MjCallback<FollowDataModel>() {
            @Override
            public void onResponse(FollowDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 drops the old members, and later pages append to them.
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
                // Hands the loaded count to the base class once the call ends.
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
        groupId = getArguments().getInt("groupId");
        initTopTile();
        setTopTitleText("成员列表");
        leftBtn.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // The adapter gets the same list instance the callbacks fill, so notifyDataSetChanged
        // shows the new members.
        mAdapter = new FollowListAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first page load once the list is wired to the adapter.
        mRefreshLayout.startRefresh();
    }

}
