/*
 * Shows one member's profile: a zoomable header on top of a paged feed of that member's posts. The
 * member id and an initial follow flag come from the fragment arguments in onInflated, which also
 * decides whether the profile is the logged-in user's own and sets the right button to settings or
 * to a follow label. onStartLoad fetches a feed page through UserFeedRequest; on page 1 it also
 * fetches the member info in parallel, which fills the header and title and replaces the follow
 * flag with the server's value. isFollow is shared by the argument read, the info response and the
 * follow toggle, and setRightBtn always relabels the button from it. Callbacks check isAdded
 * before touching views.
 */
package android.huabanren.cnn.com.huabanren.business.user.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.user.activity.MySettingActivity;
import android.huabanren.cnn.com.huabanren.business.user.adapter.UserFeedAdapter;
import android.huabanren.cnn.com.huabanren.business.user.help.FollowHelp;
import android.huabanren.cnn.com.huabanren.business.user.model.MemberInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.user.model.MemberInfoModel;
import android.huabanren.cnn.com.huabanren.business.user.request.MemberInfoRequest;
import android.huabanren.cnn.com.huabanren.business.user.request.UserFeedRequest;
import android.huabanren.cnn.com.huabanren.business.user.view.UserHeaderView;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserFeedFragment extends BaseListLoadingFragment {

    /**
     * List view that also hosts the header whose zoom view stretches on pull.
     */
    private PullToZoomRecyclerViewEx mRecyclerView;

    private UserFeedAdapter mAdapter;
    private List<FeedModel> list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the "FeedMemberModel" argument; used for the feed, the member info and follow
     * calls.
     */
    private int memberId;
    /**
     * Null until the member info request succeeds; setUI does nothing while it is null.
     */
    private MemberInfoModel infoModel;
    private UserHeaderView mUserHeaderView;
    /**
     * True only when a logged-in user views their own profile; then the right button opens
     * settings instead of following.
     */
    private boolean isUser = false;
    /**
     * Starts from the "isFollow" argument and is overwritten by the server's followup value and by
     * each confirmed toggle.
     */
    private boolean isFollow = false;



    @Override
    protected int getLayoutResId() {
        return R.layout.fra_user_layout;
    }

    @Override
    protected void onStartLoad() {
        loadingNextPage = true;
        // Page 1 is a full refresh, so the profile is reloaded too; the two requests run
        // independently and may answer in either order.
        if (page == 1) {
            getMemberInfo();
        }

        final UserFeedRequest request = ApiCreator.createApi(UserFeedRequest.class);
        Call<FeedDataModel> call = request.getUserFeedList(memberId, page, size);
        call.enqueue(new MjCallback<FeedDataModel>() {
            @Override
            public void onResponse(FeedDataModel data) {
                // Responses arriving after the fragment is detached are ignored, since they would
                // touch the header and adapter.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        total = data.total;
                        // The total is stored before this check so the header count shown on page
                        // 1 is this response's total, not a previous one.
                        if (page == 1) {
                            list.clear();
                            mUserHeaderView.setNum(total);
                        }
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
                // Reports the loaded item count to the base class once the feed call ends.
                onRefreshFinish(list.size());
            }
        });
    }

    @Override
    public void onRightBtnClick() {
        // Own profile opens settings; any other profile toggles follow for a logged-in user, and
        // asks anyone else to log in.
        if (isUser) {
            Intent intent = new Intent(getActivity(), MySettingActivity.class);
            startActivity(intent);
        } else {
            if (UserInfoMannage.getInstance().hasLogined()) {
                follow();
            } else {
                startActivity(new Intent(getActivity(), LoginMainActivity.class));
            }
        }
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a missing id loads member 0.
        memberId = getArguments().getInt("FeedMemberModel");
        // Defaults to false when absent; the member info response later replaces it.
        isFollow = getArguments().getBoolean("isFollow", false);
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        if (UserInfoMannage.getInstance().hasLogined()) {
            // Own profile only when logged in and the stored user's member id equals the viewed
            // id.
            if (memberId == UserInfoMannage.getInstance().getUser().member.id) {
                //用户自己
                isUser = true;
                rightBtn.setText("设置");
            } else {
                // Someone else's profile gets the follow or unfollow label from the current
                // isFollow.
                setRightBtn();
            }
        } else {
            // Logged-out viewers also see the follow label; pressing it sends them to login
            // instead.
            setRightBtn();
        }

        mRecyclerView = (PullToZoomRecyclerViewEx) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        mAdapter = new UserFeedAdapter(getActivity(), list, getChildFragmentManager());

        mRecyclerView.setAdapter(mAdapter);

        mUserHeaderView = UserHeaderView.newInstance(getContext());
        int screenWidth = ToolUtil.getScreenWidth(getContext());
        // The header must be set before setZoomView, which takes its zoom view from that same
        // header.
        mRecyclerView.setHeaderView(mUserHeaderView);
        mRecyclerView.setZoomView(mUserHeaderView.getZoomView());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Height is screenWidth / 16 * 16, i.e. the width again, so the header is square; a
        // 1080-pixel-wide display gives a 1080 by 1080 header.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(screenWidth, (int) (screenWidth / 16.0F * 16.0F));
        mRecyclerView.setHeaderLayoutParams(headerParams);

    }

    /**
     * True while the last configuration change reported landscape orientation.
     */
    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    /**
     * Labels the button from isFollow: "取消关注" when following, "关注" otherwise.
     */
    private void setRightBtn() {
        if (isFollow) {
            rightBtn.setText("取消关注");
        } else {
            rightBtn.setText("关注");
        }
    }

    /**
     * Loads the member's profile; on success it stores the model, adopts the server's follow
     * state, relabels the button unless it is the user's own profile, and fills the header and
     * title.
     */
    private void getMemberInfo() {
        MemberInfoRequest request = ApiCreator.createApi(MemberInfoRequest.class);
        Call<MemberInfoDataModel> call = request.getMemberInfo(memberId);
        call.enqueue(new MjCallback<MemberInfoDataModel>() {
            @Override
            public void onResponse(MemberInfoDataModel data) {
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        infoModel = data.getData();
                        isFollow = infoModel.followup;
                        // The own-profile button keeps its settings label, so the follow label is
                        // not applied there.
                        if (!isUser) {
                            setRightBtn();
                        }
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
            }
        });
    }

    private void setUI() {
        if (infoModel != null) {
            mUserHeaderView.setData(infoModel);
            setTopTitleText(infoModel.name);
        }
    }

    /**
     * Sends the opposite of the current state: cancel when following, follow otherwise.
     */
    private void follow() {
        if (isFollow) {
            FollowHelp.followCancel(memberId, new MjCallback<BaseHttpModel>() {
                @Override
                public void onResponse(BaseHttpModel baseModel) {
                    if (isAdded()) {
                        if (baseModel.isResponseCodeMatch()) {
                            // The flag flips only after the server confirms, so the label never
                            // shows a state the server rejected.
                            isFollow = !isFollow;
                            setRightBtn();
                        } else {
                            MainToastUtil.toast(baseModel.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    MainToastUtil.toast(message);
                }
            });
        } else {
            FollowHelp.followUp(memberId, new MjCallback<BaseHttpModel>() {
                @Override
                public void onResponse(BaseHttpModel baseModel) {
                    if (isAdded()) {
                        if (baseModel.isResponseCodeMatch()) {
                            // Same confirmed flip as the cancel branch, e.g. false becomes true
                            // and the label switches to the unfollow text.
                            isFollow = !isFollow;
                            setRightBtn();
                        } else {
                            MainToastUtil.toast(baseModel.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    MainToastUtil.toast(message);
                }
            });
        }

    }
}
