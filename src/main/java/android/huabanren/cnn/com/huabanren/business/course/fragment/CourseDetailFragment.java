/*
 * Shows one course's detail screen. It reads the course passed in the arguments, fetches the
 * detail, parses it with Gson, and on success builds a list whose header holds the video player.
 * Its footer is registered on the default EventBus while the view exists. A bottom bar shows the
 * like state and count and the reply count. Liking or commenting needs a logged-in user, and
 * otherwise opens the login screen. The player and rotation handling match the chapter screen:
 * rotation stays off until the video is prepared, and the isPlay and isPause flags decide whether
 * turning the device changes full-screen.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity;
import android.huabanren.cnn.com.huabanren.business.course.adapter.CourseDetailAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseDetailDataModel;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseDetailModel;
import android.huabanren.cnn.com.huabanren.business.course.model.CourseListModel;
import android.huabanren.cnn.com.huabanren.business.course.view.CourseDetailFooterView;
import android.huabanren.cnn.com.huabanren.business.course.view.CourseDetailHeaderView;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.AddCollectRequst;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.fragment.BaseListLoadingFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnykov.fab.FloatingLayout;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

public class CourseDetailFragment extends BaseListLoadingFragment implements ApiUtil {


    private RecyclerView mRecyclerView;
    /**
     * Linked to the list's scrolling in initListener.
     */
    private FloatingLayout mFloatingBtn;
    /**
     * Stays null until a matching response is parsed; addCollect returns early and initView does
     * nothing while it is null.
     */
    private CourseDetailModel mDetailModel;
    private CourseListModel itemModel;
    private CourseDetailAdapter mAdapter;
    private LandLayoutVideo detailPlayer;

    /**
     * Set to true only in onPrepared and never cleared, so once it is true, detailPlayer and
     * orientationUtils exist.
     */
    private boolean isPlay;
    private boolean isPause;
    OrientationUtils orientationUtils;
    /**
     * Shows the collect state as its icon and likeNum as its text; mCmtBtn below shows replyNum.
     */
    private TextView mLikeBtn;
    private TextView mCmtBtn;
    /**
     * Kept as a field so onDestroyView can unregister the same instance that initView registered.
     */
    private CourseDetailFooterView mFooterView;


    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mFloatingBtn = (FloatingLayout) findViewById(R.id.floating_btn);

        mLikeBtn = (TextView) findViewById(R.id.detail_like);
        mCmtBtn = (TextView) findViewById(R.id.detail_cmt);

        // Must come after all the lookups above, because the listeners use mFloatingBtn, mLikeBtn
        // and mCmtBtn.
        initListener();
    }

    /**
     * Only a non-null model builds anything. The header must come first, because detailPlayer is
     * taken from it before initPlayer runs at the end.
     */
    private void initView() {
        if (mDetailModel != null) {
            mAdapter = new CourseDetailAdapter(mDetailModel.itemList);

            CourseDetailHeaderView mHeaderView = CourseDetailHeaderView.newInstance(getContext());
            mHeaderView.setDetailModel(mDetailModel);
            detailPlayer = mHeaderView.getLandLayoutVideo();

            mAdapter.addHeaderView(mHeaderView);


            mFooterView = CourseDetailFooterView.newInstance(getContext());
            mFooterView.setDetailModel(mDetailModel);
            // Paired with the unregister in onDestroyView; without it the footer would stay
            // subscribed after the view is gone.
            EventBus.getDefault().register(mFooterView);
            mAdapter.addFooterView(mFooterView);


            mRecyclerView.setAdapter(mAdapter);

            // The icon shows the current collect state; addCollect later swaps it.
            if (mDetailModel.isCollect) {
                mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
            } else {
                mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
            }
            // Appending "" makes a String, so setText never takes the count as a resource id.
            mLikeBtn.setText(mDetailModel.likeNum + "");

            mCmtBtn.setText(mDetailModel.replyNum + "");

            initPlayer();
        }
    }

    private void initListener() {
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Despite its id, this button opens the share sheet.
        findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        mFloatingBtn.attachToRecyclerView(mRecyclerView);


        mLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out users are sent to the login screen. The collect is not retried
                // afterwards.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    addCollect();
                } else {
                    startActivity(new Intent(getContext(), LoginMainActivity.class));
                }
            }
        });

        mCmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoMannage.getInstance().hasLogined()) {
                    // Passes the course id from the list item as a string, with 4, the same value
                    // addCollect sends as objectType.
                    AddCmtActivity.launch(getContext(), "" + itemModel.id, 4, -1);
                } else {
                    startActivity(new Intent(getContext(), LoginMainActivity.class));
                }
            }
        });


    }

    public void addCollect() {
        // Collecting needs the loaded course and whether it is collected already.
        if (mDetailModel == null) {
            return;
        }
        AddCollectRequst request = new AddCollectRequst();
        // Uses the id from the loaded detail, not the list item's id.
        request.objectId = mDetailModel.id + "";
        request.objectType = "4";
        CollectHelper.addCollect(request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        // Picks the icon from the state before the toggle, then flips the flag.
                        // For example, isCollect false shows ic_home_liked and becomes true. The
                        // like count text is not changed.
                        if (!mDetailModel.isCollect) {
                            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
                        } else {
                            mLikeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
                        }
                        mDetailModel.isCollect = !mDetailModel.isCollect;
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    showToast(e.toString());
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                // Unlike initData, network errors here are shown to the user.
                showToast(errorMessage);
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fra_course_detail_layout;
    }

    @Override
    protected void onStartLoad() {
        // The caller must put a parcelable under the key "CourseListModel", or getDetailUrl fails
        // in initData.
        itemModel = getArguments().getParcelable("CourseListModel");
        initData();
    }

    @Override
    public void onRightBtnClick() {

    }

    private void initData() {
        // Network errors are ignored. Only a response that passes isResponseCodeMatch builds the
        // view, so a failed load leaves the screen empty.
        HttpUtilNew.getInstance().get(getDetailUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CourseDetailDataModel>() {
                    }.getType();
                    // Parses the whole body with Gson. Malformed JSON or a null body throws, and
                    // the catch below shows it as a toast.
                    CourseDetailDataModel jsonBean = gson.fromJson(responseContent, type);
                    if (jsonBean.isResponseCodeMatch()) {
                        mDetailModel = jsonBean.getData();
                        initView();
                    } else {
                        showToast(jsonBean.getMessage());
                    }
                } catch (Exception e) {
                    showToast(e.toString());
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {

            }
        });
    }

    public String getDetailUrl() {
        // For example, id 7 gives "/api/course/detail/7".
        return "/api/course/detail/" + itemModel.id;
    }

    private void share() {
        ShareInfo share = new ShareInfo();
        // Share data comes from the list item, not from mDetailModel, so it is available before the
        // detail has loaded.
        share.mText = itemModel.description;
        share.mUrl = itemModel.shareUrl;
        share.mTitle = itemModel.title;
        share.mImageUrl = itemModel.mainImg;
        ShareUtils.showShare(getContext(), share, getChildFragmentManager());
    }


    private void initPlayer() {
        detailPlayer.setUp(mDetailModel.vedioUrl, false, null, mDetailModel.title);
        //增加封面
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        detailPlayer.setThumbImageView(imageView);
        Glide.with(this).load(mDetailModel.mainImg).centerCrop().into(imageView);

        //增加title
        resolveNormalVideoUI();

        //设置旋转
        orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        // Rotation stays off until onPrepared, so turning the device before the video is ready
        // does not rotate the player.
        orientationUtils.setEnable(false);

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the screen first, then moves the player into the full-screen window.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);

        //是否根据视频尺寸，自动选择竖屏全屏，或者横屏全屏，注意，这时候默认旋转无效
        detailPlayer.setRotateViewAuto(false);
        //锁屏屏竖屏后，进入全屏后，开启自动横竖屏
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        //如果全屏的时候是否需要锁屏
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                // Marks playback as started, which onConfigurationChanged requires before it
                // reacts.
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Returns the screen to portrait when full-screen ends.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reacts while a video has started and the fragment is resumed. Landscape enters
        // full-screen if it is not on yet. Any other orientation leaves full-screen and turns
        // rotation back on, since the lock button may have turned it off.
        if (isPlay && !isPause) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(getActivity(), true, true);
                }
            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(getActivity());
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        // The title text is filled in even though the view is hidden.
        detailPlayer.getTitleTextView().setText(mDetailModel.title);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume and set on pause, so rotation changes received while paused do not
        // touch full-screen.
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        // This is a static call on the player class, so it is not limited to detailPlayer.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Null when the detail never loaded, since initView is what creates and registers the
        // footer.
        if (mFooterView != null)
            EventBus.getDefault().unregister(mFooterView);
        super.onDestroyView();
    }


    /**
     * Returns the result of leaving the full-screen window, which lets the caller tell whether
     * this press was spent on that.
     */
    @Override
    public boolean onBackPressed() {
        //先返回正常状态
        return StandardGSYVideoPlayer.backFromWindowFull(getActivity());
    }
}
