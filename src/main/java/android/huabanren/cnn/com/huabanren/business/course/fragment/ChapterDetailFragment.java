/*
 * Shows one chapter's detail screen. On start it reads the chapter passed in the arguments,
 * fetches that chapter's detail, and builds a list whose header holds the video player and whose
 * footer shows more of the model. The player is set up only once the detail has loaded. Rotation
 * handling stays off until the video is prepared. The isPlay and isPause flags, set by the player
 * callback and the lifecycle, decide whether turning the device switches full-screen on or off.
 */
package android.huabanren.cnn.com.huabanren.business.course.fragment;

import android.content.res.Configuration;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.adapter.ChapterDetailAdapter;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterDetailModel;
import android.huabanren.cnn.com.huabanren.business.course.model.ChapterList;
import android.huabanren.cnn.com.huabanren.business.course.view.ChapterDetailFooterView;
import android.huabanren.cnn.com.huabanren.business.course.view.ChapterDetailHeaderView;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.fragment.BaseLoadFragment;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ChapterDetailFragment extends BaseLoadFragment implements ApiUtil {

    /**
     * Stays null until a response with code "00000" is parsed; initView does nothing while it is
     * null, and initPlayer reads it without a check.
     */
    private ChapterDetailModel mDetailModel;
    private RecyclerView mRecyclerView;
    /**
     * Set from the arguments in onStartLoad; getDetailUrl and share both read it.
     */
    private ChapterList itemModel;
    private ChapterDetailAdapter mAdapter;
    /**
     * Taken from the header view in initView, so it is null until the detail has loaded.
     */
    private LandLayoutVideo detailPlayer;

    /**
     * Set to true only in onPrepared and never cleared, so once it is true, detailPlayer and
     * orientationUtils exist for onConfigurationChanged.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Created in initPlayer and null before that, which is why the callbacks and onDestroyView
     * check it.
     */
    OrientationUtils orientationUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_chapter_detail_layout;
    }

    @Override
    protected void onInflated(View container, Bundle savedInstanceState) {
        // No adapter is set here; initView attaches one after the detail request succeeds.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initListener();
    }

    /**
     * The header must be created before initPlayer runs, because detailPlayer comes from it; with
     * a null model the list stays empty.
     */
    private void initView() {
        if (mDetailModel != null) {
            mAdapter = new ChapterDetailAdapter(mDetailModel.itemList);

            ChapterDetailHeaderView mHeaderView = ChapterDetailHeaderView.newInstance(getContext());
            mHeaderView.setDetailModel(mDetailModel);
            detailPlayer = mHeaderView.getLandLayoutVideo();

            mAdapter.addHeaderView(mHeaderView);


            ChapterDetailFooterView mFooterView = ChapterDetailFooterView.newInstance(getContext());
            mFooterView.setDetailModel(mDetailModel,getChildFragmentManager());

            mAdapter.addFooterView(mFooterView);
            mRecyclerView.setAdapter(mAdapter);
            // Called last, because it needs both detailPlayer and mDetailModel.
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

    }

    /**
     * All share fields come from the list item that was passed in, so sharing does not wait for
     * the detail request.
     */
    private void share() {
        ShareInfo share = new ShareInfo();
        share.mText = itemModel.description;
        share.mUrl = itemModel.shareUrl;
        share.mTitle = itemModel.title;
        share.mImageUrl = itemModel.mainImg;
        ShareUtils.showShare(getContext(), share, getChildFragmentManager());
    }

    @Override
    protected void onStartLoad() {
        // The caller must put a parcelable under the key "ChapterList", or the URL build in
        // initData fails.
        itemModel = getArguments().getParcelable("ChapterList");
        initData();
    }

    @Override
    public void onRightBtnClick() {

    }

    private void initData() {
        // The response is expected to carry a "result" object with code and message and a "data"
        // object with the detail; network errors are ignored.
        HttpUtilNew.getInstance().get(getDetailUrl(), null, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        mDetailModel = JSON.parseObject(json.getString("data"), ChapterDetailModel.class);
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    // A parse failure, including a missing "result", ends here and leaves
                    // mDetailModel unchanged.
                    showToast(e.toString());
                }
                // Runs after success, a bad code or an exception alike; only a non-null model
                // builds the list.
                initView();
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {

            }
        });
    }

    public String getDetailUrl() {
        // For example, id 12 gives "/api/chapter/detail/12".
        return "/api/chapter/detail/" + itemModel.id;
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
        // Only non-null once initPlayer has run.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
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
