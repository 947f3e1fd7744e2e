/*
 * Lists groups or clubs page by page under a header view, picked by the isGroup argument, with a
 * button that opens group creation for logged-in users. onInflated wires the list and starts the
 * first refresh; onStartLoad fetches each page by type into the shared list; onResume refreshes
 * again only on later returns to the screen.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.group.activity.AddGroupActivity;
import android.huabanren.cnn.com.huabanren.business.group.adapter.FeedGroupListAdapter;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupListRequest;
import android.huabanren.cnn.com.huabanren.business.group.view.GroupListHeaderView;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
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

public class FeedGroupFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedGroupListAdapter mAdapter;
    private boolean isGroup = true;
    /**
     * The same instance is handed to FeedGroupListAdapter; the callbacks clear it on page 1,
     * append otherwise, then notify the adapter.
     */
    private List<GroupInfoModel> list = new ArrayList<>();
    private ImageButton mFeedAddBtn;
    private GroupListHeaderView mGroupListHeaderView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_group_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        GroupListRequest request = ApiCreator.createApi(GroupListRequest.class);
        // Sends "group" or "club" from isGroup along with the inherited page and size.
        Call<GroupInfoDataModel> call = request.getGroupList(isGroup ? "group" : "club", page, size);
        call.enqueue(new MjCallback<GroupInfoDataModel>() {
            @Override
            public void onResponse(GroupInfoDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 replaces the list and later pages append, so two pages of 10 leave 20
                    // entries, with total taken from the latest response.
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
                // Hands the current item count to the base class as the call ends.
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
        // Group mode is the default when the flag is missing; the flag picks both the title and
        // the request type.
        isGroup = getArguments().getBoolean("isGroup", true);
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);

        if (isGroup) {
            setTopTitleText("发现小组");
        } else {
            setTopTitleText("发现俱乐部");
        }

        // The title bar's right button becomes the create button here.
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.feed_add_group_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // Keeps up to 10 spare views of view type 0 for reuse.
        if (mRecyclerView.getRecycledViewPool() != null)
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedGroupListAdapter(getActivity(), list);
        mGroupListHeaderView = GroupListHeaderView.newInstance(getContext());
        mAdapter.addHeaderView(mGroupListHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        // This first refresh is why onResume skips its first call.
        mRefreshLayout.startRefresh();

        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users may create; others are sent to login.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    AddGroupActivity.launch(getContext(), true);
                } else {
                    startActivity(new Intent(getActivity(), LoginMainActivity.class));
                }
            }
        });
    }

    /**
     * False until the first onResume, which tells the initial showing, already loaded from
     * onInflated, apart from later returns.
     */
    private boolean mShown;

    /**
     * Back from creating, editing, quitting or dissolving one, the list shows the change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag, so opening the screen loads once rather than twice.
        if (mShown) {
            mRefreshLayout.startRefresh();
        }
        mShown = true;
    }
}
