/*
 * Shows one group or club as a header of its details above a paged list of its posts, with share,
 * join and add-post buttons. onInflated reads the group id, wires the list and header, then starts
 * the post refresh handled by onStartLoad and the details load in getGroupDetailInfo. setUI turns
 * the loaded membership flag into one visible button: join or add post. Joining, EventBus group
 * events and finished uploads all lead back into those two loads. EventBus and the shared upload
 * manager are hooked up in onInflated and released in onDestroyView, so each pair must stay
 * balanced.
 */
package android.huabanren.cnn.com.huabanren.business.group.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.activity.AddFeedActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.group.GroupActionEvent;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoDetailModel;
import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoModel;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupDetailRequest;
import android.huabanren.cnn.com.huabanren.business.group.request.GroupFeedListRequest;
import android.huabanren.cnn.com.huabanren.business.group.request.JoinGroupRequest;
import android.huabanren.cnn.com.huabanren.business.group.view.GroupDetailHeaderView;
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

/**
 * Paging state (page, size, total, loadingNextPage), mRefreshLayout and the title bar come from
 * BaseListLoadingFragment; this class fills list and reacts to results.
 */
public class FeedGroupDetailFragment extends BaseListLoadingFragment {
    private RecyclerView mRecyclerView;
    private FeedAdapter mAdapter;
    private boolean isGroup = true;
    /**
     * The same instance is handed to FeedAdapter; the callbacks clear and append to it and then
     * notify the adapter, so the adapter always shows what is stored here.
     */
    private List<FeedModel> list = new ArrayList<>();
    private static final int REQUEST_CODE = 1024;
    /**
     * The request code passed to AddFeedActivity when images are picked for a new post.
     */
    private static final int COMPRESS_REQUEST_CODE = 1024 * 2;
    private ImageButton mShareBtn;
    private TextView mJoinGroupBtn;
    private GroupDetailHeaderView mGroupDetailHeaderView;
    /**
     * Read from the "mGroupId" argument, where Bundle.getInt yields 0 if the key is absent; the
     * post list, details and join requests all use it.
     */
    private int mGroupId;
    private ImageButton mAddFeedBtn;
    /**
     * Null until a details response succeeds, which is why the share click checks it; setUI treats
     * organized as membership, with true hiding join and showing add post.
     */
    private GroupInfoModel mInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_group_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        GroupFeedListRequest request = ApiCreator.createApi(GroupFeedListRequest.class);
        // Asks for posts of type "feed" for this group at the inherited page and size.
        Call<FeedDataModel> call = request.getGroupList("feed", page, size, mGroupId);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                // A response can arrive after the fragment is detached, and isAdded skips touching
                // views then.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        // Page 1 is a refresh: old posts are dropped and the header count is set
                        // from total, while later pages only append. For example, a refresh with
                        // total 25 and 10 items leaves 10 posts and a header count of 25.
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
                // Hands the current item count to the base class as the call ends.
                onRefreshFinish(list.size());
            }
        });
    }

    private void getGroupDetailInfo() {
        GroupDetailRequest request = ApiCreator.createApi(GroupDetailRequest.class);
        // The group id goes as a string; the member id is null for a logged-out user, as
        // getMemberId returns.
        Call<GroupInfoDetailModel> call = request.getGroupDetail(mGroupId + "", getMemberId());
        call.enqueue(new MjCallback<GroupInfoDetailModel>() {
            @Override
            public void onResponse(GroupInfoDetailModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        // The new details replace mInfo as a whole, then setUI redraws the header
                        // and buttons from them.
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
                onRefreshFinish(list.size());
            }
        });
    }

    private void setUI() {
        mGroupDetailHeaderView.setInfo(mInfo);
        // Exactly one of the join and add buttons is visible after this runs: add for members,
        // join for everyone else.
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
        // Group mode is the default when the flag is missing; here the flag only picks the title.
        isGroup = getArguments().getBoolean("isGroup", true);
        mGroupId = getArguments().getInt("mGroupId");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);

        if (isGroup) {
            setTopTitleText("小组详情");
        } else {
            setTopTitleText("俱乐部详情");
        }
        // The title bar's right button is reused as the share button.
        mShareBtn = (ImageButton) findViewById(R.id.right_btn_btn);
        mShareBtn.setImageResource(R.drawable.share_white);
        mShareBtn.setVisibility(View.VISIBLE);
        mJoinGroupBtn = (TextView) findViewById(R.id.join_group_btn);
        mAddFeedBtn = (ImageButton) findViewById(R.id.group_add_feed_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        // Keeps up to 10 spare item views of view type 0 ready for reuse while scrolling.
        if (mRecyclerView.getRecycledViewPool() != null)
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new FeedAdapter(getActivity(), list, getChildFragmentManager());
        mGroupDetailHeaderView = GroupDetailHeaderView.newInstance(getContext());
        // The header holds the details drawn by setUI and the post count set on page 1.
        mAdapter.addHeaderView(mGroupDetailHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the post refresh; the details load below runs alongside it, each with its own
        // callback.
        mRefreshLayout.startRefresh();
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
        mJoinGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of joining.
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
                if (UserInfoMannage.getInstance().hasLogined()) {
                    addFeed();
                }
            }
        });

        // Undone in onDestroyView; EventBus rejects registering the same subscriber twice, so the
        // pair must stay balanced when the view is rebuilt.
        EventBus.getDefault().register(this);
        // Replaced by removeListener in onDestroyView, so the shared manager drops this fragment's
        // listener with its view.
        UploadFileManage.getInstance().setListener(mUploadListener);
    }

    /**
     * Returns the logged-in member's id as text, or null when nobody is logged in.
     */
    public String getMemberId() {
        return UserInfoMannage.getInstance().hasLogined() ? UserInfoMannage.getInstance().getUser().member.id + "" : null;
    }

    private void joinGroup() {
        JoinGroupRequest request = ApiCreator.createApi(JoinGroupRequest.class);
        Call<BaseHttpModel> call = request.joinGroup(mGroupId);
        call.enqueue(new MjCallback<BaseHttpModel>() {
            @Override
            public void onResponse(BaseHttpModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        showToast("加入成功");
                        // On success the buttons are swapped, and the details reloaded for the
                        // member's header.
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
        // Unregisters before super so no event handler runs on views that are being torn down.
        EventBus.getDefault().unregister(this);
        UploadFileManage.getInstance().removeListener(mUploadListener);
        super.onDestroyView();
    }

    private void addFeed() {
        if (UserInfoMannage.getInstance().hasLogined()) {
            // Stores this group's id on the shared upload manager before images are picked; it
            // reads mInfo, which only getGroupDetailInfo fills.
            UploadFileManage.getInstance().setGroupId(mInfo.id);
            // Opens the image picker as a dialog in this fragment's child fragment manager.
            BoxingSelectDialog dialog = new BoxingSelectDialog(this);
            dialog.show(getChildFragmentManager(), "BoxingSelectDialog");
        } else {
            startActivity(new Intent(getActivity(), LoginMainActivity.class));
        }
    }


    /**
     * When an upload completes, goes back to page 1 and refreshes so the list reloads from the
     * start; progress updates are ignored.
     */
    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double progress) {

        }

        @Override
        public void complete(String url) {
            if (isAdded()) {
                page = 1;
                mRefreshLayout.startRefresh();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupActionEvent event) {
        // Each flag is checked on its own, so one event can trigger several of these steps.
        if (isAdded() && event!=null) {
            if (event.isQuitGroup) {
                // Changes the cached flag as well as the buttons, so the stored details match what
                // is shown.
                mInfo.organized = false;
                mJoinGroupBtn.setVisibility(View.VISIBLE);
                mAddFeedBtn.setVisibility(View.GONE);
            }
            if (event.isRemoveGroup) {
                // A removed group closes the whole screen.
                getActivity().finish();
            }
            if (event.isEditGroup) {
                getGroupDetailInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFeedEvent event) {
        // Only an event with selected images opens the post editor, passing on the selection and
        // COMPRESS_REQUEST_CODE.
        if (event.isSelectedImgae()){
            AddFeedActivity.launch(getContext(),event.getData(),COMPRESS_REQUEST_CODE);
        }
    }
}
