/*
 * Shows the detail page of one group or club: a header with its info above a paged feed list.
 * onInflated builds the RecyclerView with ClubDetailHeaderView as its header, starts the first
 * feed refresh and fetches the details separately. Feed pages arrive in onStartLoad. The detail
 * result sets mInfo, and setUI uses it to show either the join button or the add-feed button.
 * Join, add-feed and upload actions feed back into this screen, as do EventBus events
 * (ClubActionEvent from the edit screen, AddFeedEvent after image selection). The EventBus and
 * upload listener registrations made in onInflated are undone in onDestroyView.
 */
package android.huabanren.cnn.com.huabanren.business.club.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.club.ClubActionEvent;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoDetailModel;
import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoModel;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubDetailRequest;
import android.huabanren.cnn.com.huabanren.business.club.request.ClubFeedListRequest;
import android.huabanren.cnn.com.huabanren.business.club.request.JoinClubRequest;
import android.huabanren.cnn.com.huabanren.business.club.view.ClubDetailHeaderView;
import android.huabanren.cnn.com.huabanren.business.feed.activity.AddFeedActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingSelectDialog;
import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;
import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.event.AddFeedEvent;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class FeedClubDetailFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedAdapter mAdapter;
    private ClubDetailHeaderView mGroupDetailHeaderView;
    private TextView mJoinGroupBtn;
    private ImageButton mAddFeedBtn;
    private ImageButton mShareBtn;
    /**
     * Id read from the "mGroupId" argument (0 if absent) and used by the feed, detail and join
     * requests.
     */
    private int mGroupId;
    private boolean isGroup = true;
    /**
     * This same list is handed to FeedAdapter, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called.
     */
    private List<FeedModel> list = new ArrayList<>();
    /**
     * Null until the detail request succeeds; sharing checks for that, while addFeed and the quit
     * event read it directly.
     */
    private ClubInfoModel mInfo;
    private final static int REQUEST_CODE = 1024;
    /**
     * Equals 2048 and is passed to AddFeedActivity.launch as its request code.
     */
    private final static int COMPRESS_REQUEST_CODE = 1024 * 2;


    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_group_layout;
    }

    @Override
    protected void onStartLoad() {
        // Uses the inherited paging state (page, size, total, loadingNextPage) and requests one
        // page of "feed" items for mGroupId.
        loadingNextPage = true;
        ClubFeedListRequest request = ApiCreator.createApi(ClubFeedListRequest.class);
        Call<FeedDataModel> call = request.getGroupList("feed", page, size, mGroupId);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        // Page 1 is a fresh load, so it replaces the list and updates the header's
                        // feed count; later pages append. For example, 10 items on page 1 followed
                        // by 10 on page 2 leaves 20 rows.
                        if (page == 1) {
                            list.clear();
                            mGroupDetailHeaderView.setGroupFeedNum(data.total);
                        }
                        total = data.total;
                        list.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh by reporting the current number of loaded items.
                onRefreshFinish(list.size());
            }
        });
    }

    private void getGroupDetailInfo() {
        ClubDetailRequest request = ApiCreator.createApi(ClubDetailRequest.class);
        // The group id is sent as a string. The member id is null when logged out, so the details
        // are requested without a member.
        Call<ClubInfoDetailModel> call = request.getGroupDetail("" + mGroupId, getMemberId());
        call.enqueue(new MjCallback<ClubInfoDetailModel>() {
            @Override
            public void onResponse(ClubInfoDetailModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        mInfo = data.getData();
                        setUI();
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The detail request also ends the refresh, with the same item count as the feed
                // request.
                onRefreshFinish(list.size());
            }
        });
    }

    /**
     * An organized value of true means the user already belongs, so the add-feed button replaces
     * the join button.
     */
    private void setUI() {
        mGroupDetailHeaderView.setInfo(mInfo);
        if (mInfo.organized) {
            mJoinGroupBtn.setVisibility(View.GONE);
            mAddFeedBtn.setVisibility(View.VISIBLE);
        } else {
            mJoinGroupBtn.setVisibility(View.VISIBLE);
            mAddFeedBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        isGroup = getArguments().getBoolean("isGroup", true);
        mGroupId = getArguments().getInt("mGroupId");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        if (isGroup) {
            setTopTitleText("小组详情");
        } else {
            setTopTitleText("俱乐部详情");
        }
        mShareBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mShareBtn.setImageResource(R.drawable.share_white);
        mShareBtn.setVisibility(View.VISIBLE);
        mJoinGroupBtn = (TextView) findViewById(R.id.join_group_btn);
        mAddFeedBtn = (ImageButton) findViewById(R.id.group_add_feed_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        if (mRecyclerView.getRecycledViewPool() != null) {
            // Keeps up to 10 recycled views of view type 0.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager());
        mGroupDetailHeaderView = ClubDetailHeaderView.newInstance(getContext());
        // The header is attached before setAdapter so that it is the first row from the initial
        // layout.
        mAdapter.addHeaderView(mGroupDetailHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.startRefresh();

        // Runs alongside the feed refresh; the buttons stay in their layout state until setUI
        // runs.
        getGroupDetailInfo();
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares once the details have loaded.
                if (mInfo != null) {
                    ShareInfo share = new ShareInfo();
                    share.mTitle = mInfo.name;
                    share.mText = mInfo.description;
                    share.mImageUrl = mInfo.logo;
                    share.mUrl = mInfo.shareUrl;
                    ShareUtils.showShare(getContext(), share, getChildFragmentManager());
                }
            }
        });

        // 加入俱乐部
        mJoinGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen instead of joining.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    joinGroup();
                } else {
                    startActivity(new Intent(getActivity(), LoginMainActivity.class));
                }
            }
        });

        mAddFeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap does nothing here, even though addFeed has its own login check.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    addFeed();
                }
            }
        });
        mJoinGroupBtn.setText("+ 加入俱乐部");
        // Paired with unregister in onDestroyView, so each created view subscribes exactly once.
        EventBus.getDefault().register(this);
        UploadFileManage.getInstance().setListener(mUploadListener);
    }

    /**
     * Returns the logged-in member's id as text, for example 42 becomes "42", or null when nobody
     * is logged in.
     */
    public String getMemberId() {
        return UserInfoMannage.getInstance().hasLogined() ? "" + UserInfoMannage.getInstance().getUser().member.id : null;
    }


    private void joinGroup() {
        JoinClubRequest request = ApiCreator.createApi(JoinClubRequest.class);
        Call<BaseHttpModel> call = request.joinGroup(mGroupId);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("加入成功");
                        // The buttons are switched, and the details reloaded for the member's header.
                        mJoinGroupBtn.setVisibility(View.GONE);
                        mAddFeedBtn.setVisibility(View.VISIBLE);
                        getGroupDetailInfo();
                    } else {
                        showToast(data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }

    private void addFeed() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            // The manager is given the club id before the image dialog opens, so uploads started
            // from it belong to this club. This requires mInfo to have loaded.
            UploadFileManage.getInstance().setGroupId(mInfo.id);
            BoxingSelectDialog dialog = new BoxingSelectDialog(this);
            dialog.show(getChildFragmentManager(), "BoxingSelectDialog");
        } else {
            startActivity(new Intent(getActivity(), LoginMainActivity.class));
        }
    }

    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double percent) {

        }

        @Override
        public void complete(String url) {
            if (isAdded()) {
                // Resetting to page 1 makes onStartLoad replace the list and refresh the header
                // count, so the new post appears at the top.
                page = 1;
                mRefreshLayout.startRefresh();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClubActionEvent event) {
        if (!isAdded() || event == null) {
            return;
        }
        if (event.isQuitGroup) {
            mInfo.organized = false;
            mJoinGroupBtn.setVisibility(View.VISIBLE);
            mAddFeedBtn.setVisibility(View.GONE);
        }
        if (event.isRemoveGroup) {
            getActivity().finish();
        }
        if (event.isEditGroup) {
            getGroupDetailInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFeedEvent event) {
        // Only events carrying a selected image open the post editor, with the event's data and
        // COMPRESS_REQUEST_CODE.
        if (event.isSelectedImgae()) {
            AddFeedActivity.launch(getContext(), event.getData(), COMPRESS_REQUEST_CODE);
        }
    }
}
