/*
 * Paged list of talents with a button that opens the talent application screen, or the login
 * screen when no user is logged in. onInflated wires the RecyclerView to list and starts a
 * refresh. onStartLoad requests the inherited page and size, clears list on page 1 and appends
 * later pages, stores total and redraws. onFinish reports the resulting row count to
 * onRefreshFinish.
 */
package android.huabanren.cnn.com.huabanren.business.talent.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.talent.activity.AddTalentActivity;
import android.huabanren.cnn.com.huabanren.business.talent.model.TalentInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.talent.request.TalentListRequest;
import android.huabanren.cnn.com.huabanren.business.user.adapter.FollowListAdapter;
import android.huabanren.cnn.com.huabanren.business.user.model.FollowModel;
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

public class TalentListFragment extends BaseListLoadingFragment {

    private RecyclerView mRecyclerView;
    private ImageButton mFeedAddBtn;
    private FollowListAdapter mAdapter;
    private List<FollowModel> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() { return R.layout.fra_talent_list_layout; }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        TalentListRequest request = ApiCreator.createApi(TalentListRequest.class);
        Call<TalentInfoDataModel> call = request.getTalentList(page, size);
        call.enqueue(new MjCallback<TalentInfoDataModel>() {
            @Override
            public void onResponse(TalentInfoDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 means a fresh load, so the old rows are dropped first; for example, a
                    // refresh that returns 10 rows leaves exactly those 10 instead of adding them
                    // after the ones already shown.
                    if (page == 1) {
                        list.clear();
                    }
                    // The server's total is kept in the inherited field, next to the list that
                    // grows page by page.
                    total = data.total;
                    list.addAll(data.rows);
                    // The adapter holds this same list object, so changing it in place and
                    // notifying is enough; assigning a new list to the field would leave the
                    // adapter showing the old one.
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Passes the row count held after this call to onRefreshFinish; a failed call
                // passes the unchanged count.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {}

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("发现达人");
        mFeedAddBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.feed_add_group_btn);
        mFeedAddBtn.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Keeps up to 10 spare views of view type 0 for reuse while scrolling.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FollowListAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        // The refresh starts only after the adapter is set, so rows loaded in response are shown
        // through it.
        mRefreshLayout.startRefresh();

        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying requires a login; without one the login screen opens, and the user has
                // to tap the button again afterwards.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    AddTalentActivity.launch(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginMainActivity.class));
                }
            }
        });
    }
}
