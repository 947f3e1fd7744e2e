/*
 * Shows a paged list of follow relations, either the user's fans or the members the user follows.
 * onInflated reads the "isFans" argument, which picks the title and the type code sent to the
 * server, then builds the RecyclerView over the shared list and starts the refresh layout.
 * onStartLoad requests one page through FollowListRequest with the base class's page and size plus
 * that type, replaces the list on page 1 or appends otherwise, and notifies the adapter. When the
 * call finishes the list size goes to onRefreshFinish. type must be set in onInflated before any
 * load, or the request carries 0.
 */
package android.huabanren.cnn.com.huabanren.business.user.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.user.adapter.FollowListAdapter;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowDataModel;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowModel;
import android.huabanren.cnn.com.huabanren.business.user.request.FollowListRequest;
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

public class UserFollowedFragment extends BaseListLoadingFragment {

    private FollowListAdapter mAdapter;
    /**
     * Passed to FollowListAdapter once and only cleared and refilled in place, never reassigned.
     */
    private List<FollowModel> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private boolean isFans;
    /**
     * Server list selector: 1 for fans, 2 for followed members; stays 0 until onInflated sets it.
     */
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_user_followed_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        FollowListRequest request = ApiCreator.createApi(FollowListRequest.class);
        Call<FollowDataModel> call = request.getFollowList(page, size, type);
        call.enqueue(new MjCallback<FollowDataModel>() {
            @Override
            public void onResponse(FollowDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 discards earlier entries; later pages are appended, e.g. pages 1 to 3
                    // of size 10 give up to 30 entries.
                    if (page == 1) {
                        list.clear();
                    }
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed response code only shows the server's message; the current entries
                    // remain.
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
                // Passes the current entry count to the base class after the call ends.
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
        // A missing "isFans" key reads as false, so the fragment shows the followed list.
        isFans = getArguments().getBoolean("isFans");
        initTopTile();
        if(isFans){
            setTopTitleText("我的粉丝");
            type = 1;
        }else{
            setTopTitleText("我的关注");
            type = 2;
        }
        leftBtn.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        mAdapter = new FollowListAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        // Refresh starts last, after type and the adapter are both ready for the first load.
        mRefreshLayout.startRefresh();
    }
}
