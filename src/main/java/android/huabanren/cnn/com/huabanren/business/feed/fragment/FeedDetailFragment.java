/*
 * Shows one feed post above its paged comment list. onInflated reads the feed id from the
 * arguments, sets up the toolbar share button, a RecyclerView whose adapter has a header view for
 * the post, and click handlers that send logged-out users to the login screen. It then requests
 * the post itself through getFeedDetail. Comments load through onStartLoad and initData, which
 * build the URL from the inherited page and size plus the id and add rows to the list the adapter
 * shares. mFeed stays null until the detail response arrives, and the share and like handlers read
 * it from view tags.
 */
package android.huabanren.cnn.com.huabanren.business.feed.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedCmtAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDetailDataModel;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.request.FeedDetailRequest;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedDetailHeaderView;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.android.basemodel.decor.FeedRecycleViewDivider;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedDetailFragment extends BaseListLoadingFragment implements ApiUtil {

    /**
     * Feed id stored as a String under the argument key "FeedModel". It is used for the detail
     * request, the comment URL, the adapter and the add-comment screen.
     */
    private String id ;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The adapter is given this same instance and initData changes it in place, so
     * notifyDataSetChanged is enough for new rows to show. It is never reassigned.
     */
    private List<CmtInfo> list = new ArrayList<>();
    private FeedCmtAdapter mAdapter;
    private ImageButton mFeedAddBtn;
    private TextView mCmtInput,mCmtNum,mLikeNum;

    private FeedDetailHeaderView mFeedDetailHeaderView;

    /**
     * Null until getFeedDetail gets a matching response code, so a share tap before that tags the
     * button with null.
     */
    private FeedModel mFeed;
    
    /**
     * True while the screen is landscape. It is set in onConfigurationChanged.
     */
    boolean mFull = false;

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        super.onInflated(container, savedInstanceState);
        // Needs the fragment to be created with an arguments Bundle; getArguments() returns null
        // otherwise and this line throws.
        id = getArguments().getString("FeedModel");
        initTopTile();
        leftBtn.setVisibility(View.VISIBLE);
        setTopTitleText("详情");
        mFeedAddBtn =  (ImageButton) findViewById(R.id.right_btn_btn);
        mFeedAddBtn.setImageResource(R.drawable.share_white);
        mFeedAddBtn.setVisibility(View.VISIBLE);
        mFeedAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed is attached when the button is tapped, so FeedViewUtil.share sees
                // whatever mFeed holds at that moment.
                v.setTag(mFeed);
                FeedViewUtil.share(v,getChildFragmentManager());
            }
        });
        mAdapter = new FeedCmtAdapter(list);
        // The adapter gets the same feed id that the comment URL uses.
        mAdapter.setFeedModel(id);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new FeedRecycleViewDivider(getContext()));
        mFeedDetailHeaderView = FeedDetailHeaderView.newInstance(getContext());
        // The header is added before setAdapter and stays empty until getFeedDetail calls setFeed
        // on it.
        mAdapter.addHeaderView(mFeedDetailHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        mCmtInput = (TextView) findViewById(R.id.feed_cmt_input);
        mCmtNum = (TextView) findViewById(R.id.feed_item_cmt_num);
        mLikeNum = (TextView) findViewById(R.id.feed_item_like_num);
        mCmtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    // The comment screen gets this feed's id with type 5, the same
                    // objectType that getUrl uses for this feed's comments.
                    AddCmtActivity.launch(getContext(),id, 5, -1);
                }else{
                    startActivity(new Intent(getContext(), LoginMainActivity.class));
                }
            }
        });
        // Tapping the comment count opens the same add-comment screen as the input field, with the
        // same login check.
        mCmtNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    AddCmtActivity.launch(getContext(), id, 5, -1);
                }else{
                    startActivity(new Intent(getContext(), LoginMainActivity.class));
                }
            }
        });
        mLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    // feedLike works on the tapped view, whose tag getFeedDetail sets to mFeed.
                    // Before the detail arrives, the view has no feed tag.
                    FeedViewUtil.feedLike(v);
                }else{
                    startActivity(new Intent(getContext(), LoginMainActivity.class));
                }
            }
        });
        // The post detail and its counts are requested here and nowhere else in this class; later
        // refreshes reload only the comments.
        getFeedDetail();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_feed_detail_layout;
    }

    @Override
    protected void onStartLoad() {
        // Skips the request while a comment request is still running. initData sets the flag and
        // its onFinish clears it.
        if (!loadingNextPage) {
            initData();
        }
    }

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once the feed or its comments are shown, for example after returning from adding
        // one. Page 1 makes initData clear the list before adding, so rows are not duplicated.
        if (list.size() > 0 || mFeed != null) {
            if (mAdapter != null) {
                page = 1;
                mRefreshLayout.startRefresh();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {//横向，大屏
            mFull = true;
        }
    }
    private void getFeedDetail(){
        FeedDetailRequest request    = ApiCreator.createApi(FeedDetailRequest.class);
        Call<FeedDetailDataModel>      call       = request.getFeedDetail(id);
        call.enqueue(new MjCallback<FeedDetailDataModel>() {
            @Override
            public void onResponse(FeedDetailDataModel data) {
                // The response can arrive after the fragment has been detached, and then its views
                // are not touched.
                if (isAdded()) {
                    if (data.isResponseCodeMatch()) {
                        mFeed = data.getData();
                        // The count is turned into a String because TextView.setText(int) would
                        // treat a number as a string resource id.
                        mCmtNum.setText(mFeed.replyNum + "");
                        mLikeNum.setText(mFeed.likeNum + "");
                        mFeedDetailHeaderView.setFeed(mFeed, getActivity());
                        mLikeNum.setTag(mFeed);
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
                // Passes the current comment count to the base class when the detail call
                // finishes.
                onRefreshFinish(list.size());
            }
        });
    }
    private void initData() {
        // Set before the request is sent so onStartLoad does not start a second one until onFinish
        // clears it.
        loadingNextPage = true;
        HttpUtilNew.getInstance().get(getUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    // The response holds a "result" object with code and message, a "rows" array
                    // of comments and a "total" count.
                    ResultModel resultModel = JSON.parseObject(json.getString("result"),ResultModel.class);
                    // "00000" marks success. The constant comes first, so a null code goes to the
                    // toast branch instead of throwing.
                    if("00000".equals(resultModel.code)){
                        List<CmtInfo> temp = JSON.parseArray(json.getString("rows"), CmtInfo.class);
                        // Page 1 replaces the rows and later pages append. For example, 10 rows
                        // loaded on page 1 plus 10 more on page 2 give 20.
                        if(page == 1){
                            list.clear();
                        }
                        list.addAll(temp);
                        if(list.size() > 0){
                            mAdapter.notifyDataSetChanged();
                        }
                        // The server's full comment count is stored in the inherited total.
                        total = json.getInteger("total");
                    } else {
                        showToast(resultModel.message);
                    }
                }catch (Exception e) {
                    // Any parse or mapping error, including a missing "result", is shown as a
                    // toast with the exception text.
                    showToast(e.toString());
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared here after success or error so the next page can be requested.
                loadingNextPage = false;
                onRefreshFinish(list.size());
            }
        });
    }

    /**
     * For example, page 2, size 10 and id "abc" give
     * "/api/reply?page=2&size=10&objectId=abc&objectType=5".
     */
    private String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(
                "/api/reply?").append("page=").append(page).append("&")
                .append("size=").append(size).append("&")
                .append("objectId=").append(id).append("&")
                .append("objectType=").append(5);
        return sb.toString();
    }
}
