/*
 * Shows a paged, pull-to-refresh list of clubs or groups from the server, with an add button for
 * creating one. onInflated reads the isGroup argument to pick the title, wires the RecyclerView to
 * an adapter built over the list field, and starts a refresh. onStartLoad then queues a
 * getGroupList request for the inherited page and size and merges the returned rows into that same
 * list. Later resumes refresh again so the list picks up changes made on other screens.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.activity.AddClubActivity;
import android.huabanren.cnn.com.huabanren.business.club.adapter.FeedClubListAdapter;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubListRequest;
import android.huabanren.cnn.com.huabanren.business.club.view.ClubListHeaderView;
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

public class FeedClubFragment extends BaseListLoadingFragment {
    private boolean isGroup = true;
    /**
     * Shared with mAdapter, which is built over this instance, so responses change it in place and
     * then notify the adapter instead of replacing it.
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

        Call<ClubInfoDataModel> call = request.getGroupList("club", page, size);
        call.enqueue(new MjCallback<ClubInfoDataModel>() {
            @Override public void onResponse(ClubInfoDataModel data) {

                if (data.isResponseCodeMatch()) {
                    if (page == 1) {//清楚所有数据，重新展现
                        list.clear();
                    }
                    total = data.total;
                    // Appends the rows of this page: two successful loads of 10 rows (page 1, then
                    // page 2) leave 20 items, while a new page 1 clears them first.
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // When the response code does not match, the list stays as it was and only the
                    // server's message is shown.
                    showToast(data.getMessage());
                }
            }

            @Override public void onFailure(String message) {

                showToast(message);
            }

            @Override public void onFinish() {

                super.onFinish();
                // Reports how many items are now held, counting rows kept from earlier pages, to
                // the inherited onRefreshFinish.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override public void onRightBtnClick() {

    }

    @Override protected void onInflated(View container, Bundle savedInstanceState) {

        super.onInflated(container, savedInstanceState);
        // The fragment must be created with an arguments Bundle, because getArguments() is
        // dereferenced without a check.
        isGroup = getArguments().getBoolean("isGroup", true);//默认是小组就好
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("发现小组");
        } else {
            setTopTitleText("发现俱乐部");
        }
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.feed_add_group_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);
        //List
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Lets the recycled view pool keep up to 10 detached views of view type 0 for reuse.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        // Tells RecyclerView that its own size does not depend on adapter contents, so data
        // changes need not remeasure it.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedClubListAdapter(getActivity(), list);
        mGroupListHeaderView = ClubListHeaderView.newInstance(getContext());
        mAdapter.addHeaderView(mGroupListHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        // Starts the first load once the adapter is attached; on the first pass onResume only sets
        // mShown, so this call is what loads the initial data.
        mRefreshLayout.startRefresh();
        // only logged-in users may create a club; others are sent to login
        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (UserInfoMannage.getInstance().hasLogined()) {
                    AddClubActivity.launch(getContext(), false);
                } else {
                    startActivity(new Intent(getActivity(), LoginMainActivity.class));
                }
            }
        });
    }

    /**
     * Stays false until onResume has run once, which separates the first resume from a return to
     * this screen.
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
