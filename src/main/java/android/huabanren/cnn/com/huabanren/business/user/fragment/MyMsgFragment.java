/*
 * Shows a paged message list in a RecyclerView under a title bar. onInflated sets up the title,
 * the list view and the adapter over the shared list field, then starts the refresh layout.
 * onStartLoad fetches one page through GetMsgListRequest using the base class's page and size,
 * replaces the list on page 1 or appends to it otherwise, and notifies the adapter. When the call
 * finishes it passes the list size to onRefreshFinish. The adapter is built in onInflated, so any
 * load that notifies it relies on inflation having run first.
 */
package android.huabanren.cnn.com.huabanren.business.user.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.user.adapter.MsgListAdapter;
import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoModel;
import android.huabanren.cnn.com.huabanren.business.user.request.GetMsgListRequest;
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

public class MyMsgFragment extends BaseListLoadingFragment {

    private MsgListAdapter mAdapter;
    /**
     * Handed to MsgListAdapter at inflation and only ever cleared and refilled in place, never
     * reassigned.
     */
    private List<MsgInfoModel> list = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_my_msg_layout;
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        GetMsgListRequest request = ApiCreator.createApi(GetMsgListRequest.class);
        Call<MsgInfoDataModel> call = request.getMsgList(page, size);
        call.enqueue(new MjCallback<MsgInfoDataModel>() {
            @Override
            public void onResponse(MsgInfoDataModel data) {
                if (data.isResponseCodeMatch()) {
                    // Page 1 is a fresh load, so older messages are dropped first; later pages
                    // accumulate, e.g. a full page 1 and a full page 2 of size 10 leave 20 items.
                    if (page == 1) {
                        list.clear();
                    }
                    // The server's total is stored in the base class's field, alongside the loaded
                    // items.
                    total = data.total;
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On an unmatched response code the server's message is shown and the list
                    // keeps its previous items.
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
                // Reports the current item count once the call ends, so the refresh state closes
                // with the size of what is actually loaded.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the redraw when nothing is loaded yet or when the adapter has not been created
        // because inflation has not run.
        if(list.size()>0 && mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        initTopTile();
        setTopTitleText("消息中心");
        leftBtn.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        mAdapter = new MsgListAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        // Refresh starts only after the adapter is attached, so the first response always has an
        // adapter to notify.
        mRefreshLayout.startRefresh();
    }
}
