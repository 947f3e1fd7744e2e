/*
 * Header for a post's detail screen showing the author, the post's media, its text, time and topic
 * chips. Inflation runs onFinishInflate, which finds the child views, makes the media area a
 * square of screen width and wires the author row. setFeed must then be called with the post and
 * the hosting activity before anything is shown. setUI shows one media form: an inline video
 * player when the first video URL is non-empty, a single full-width image for exactly one image,
 * or else the grid built by FeedViewUtil.setRecyclerView.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.app.Activity;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class FeedDetailHeaderView extends LinearLayout {

    public static final String TAG_FEED = "FeedAdapter";
    private RoundedImageView mUserHeadImage;
    private TextView mUserName;
    private ImageView mMainImage;
    private RecyclerView mRecyclerView;
    private TextView mContent;
    private TextView mTime;
    private StandardGSYVideoPlayer mVideoPlayer;
    /**
     * Host activity from setFeed; the video thumbnail load and fullscreen both use it, so it must
     * be set before initItemPlay runs.
     */
    private Activity activity;
    private FeedModel mFeed;
    /**
     * Screen width in pixels, read once on inflation; the media area is lw by lw and the single
     * image is loaded at that size.
     */
    private int lw;
    private FlexboxLayout mFlexboxLayout;

    public FeedDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeedDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static FeedDetailHeaderView newInstance(Context context) {
        // The root of feed_detail_header_view must be this class.
        return ViewUtils.newInstance(context, R.layout.feed_detail_header_view);
    }

    public static FeedDetailHeaderView newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_detail_header_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lw = ToolUtil.getScreenWidth(getContext());
        mUserHeadImage = (RoundedImageView) findViewById(R.id.feed_item_src_image);
        mUserName = (TextView) findViewById(R.id.feed_item_user_name);
        mMainImage = (ImageView) findViewById(R.id.feed_item_image);
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_recyclerview);
        mContent = (TextView) findViewById(R.id.feed_item_content);
        mTime = (TextView) findViewById(R.id.feed_item_time);
        View mainView = findViewById(R.id.feed_item_main_view);
        // E.g. on a 1080-pixel-wide screen the media area becomes 1080 by 1080.
        ViewUtils.setViewSize(mainView, lw, lw);
        mVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.custom_videoplayer_standard);
        findViewById(R.id.feed_item_user_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post goes on the view's tag at tap time because FeedViewUtil.toUser reads it
                // from there; before setFeed runs mFeed is null and toUser does nothing.
                v.setTag(mFeed);
                FeedViewUtil.toUser(v);
            }
        });

        mFlexboxLayout = (FlexboxLayout) findViewById(R.id.feed_item_topic_view);

        if (mRecyclerView.getRecycledViewPool() != null) {
            // Lets the grid's recycled pool keep up to 10 views of view type 0.
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }

    }


    /**
     * Stores the post and activity and rebuilds the whole header from them; call only after
     * inflation so the child views exist.
     */
    public void setFeed(FeedModel feed, Activity activity) {
        this.mFeed = feed;
        this.activity = activity;
        setUI();
    }

    private void setUI() {
        Glide.with(getContext()).load(mFeed.member.headImg).centerCrop().into(mUserHeadImage);
        mUserName.setText(mFeed.member.name);

        // Video takes precedence over images; in that branch the grid and single-image views keep
        // whatever visibility the layout gave them.
        if (isVedio(mFeed.vedios)) {
            mVideoPlayer.setVisibility(VISIBLE);
            initItemPlay(mVideoPlayer, mFeed, 0);
        } else {
            // A post with zero images does not take this branch: it goes to the grid, which then
            // has no cells and no header.
            if (mFeed.images.size() == 1) {
                mRecyclerView.setVisibility(View.GONE);
                mMainImage.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(mFeed.images.get(0)).override(lw, lw).centerCrop().into(mMainImage);

                // The tag lets toImageDetail find the post, and index 0 is its only image.
                mMainImage.setTag(mFeed);
                mMainImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeedViewUtil.toImageDetail(v, 0);
                    }
                });

            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mMainImage.setVisibility(View.GONE);
                FeedViewUtil.setRecyclerView(mRecyclerView, mFeed, getContext());
            }
        }
        mContent.setText(mFeed.content);
        mTime.setText(ToolUtil.stringToData(mFeed.created));
        FeedViewUtil.createTopicView(mFlexboxLayout, mFeed.topics);
    }

    /**
     * True only when the list has a first entry that is non-empty: null, [] and [""] all mean no
     * video, so such posts fall back to their images.
     */
    private boolean isVedio(List<String> list) {
        return list != null && list.size() != 0 ? !TextUtils.isEmpty(list.get(0)) : false;
    }

    /**
     * The first image becomes the video's thumbnail, so a post with a video needs at least one
     * image or images.get(0) throws. The URL played is the first entry of vedios, the same one
     * isVedio checked.
     */
    private void initItemPlay(final StandardGSYVideoPlayer gsyVideoPlayer, FeedModel model, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(model.images.get(0)).centerCrop().into(imageView);
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }
        gsyVideoPlayer.setThumbImageView(imageView);
        gsyVideoPlayer.setUp(model.vedios.get(0), true, null, "");

        // Title and back button are hidden for inline playback in the header.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        gsyVideoPlayer.setRotateViewAuto(true);

        gsyVideoPlayer.setLockLand(true);
        gsyVideoPlayer.setPlayTag(TAG_FEED);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setNeedLockFull(true);
        // The header holds a single player, so setUI always passes position 0.
        gsyVideoPlayer.setPlayPosition(position);


        // Inline playback is muted: on prepare when not fullscreen and on leaving fullscreen.
        // Entering fullscreen turns the sound on.
        gsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Debuger.printfLog("onPrepared");
                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    //静音
                    GSYVideoManager.instance().setNeedMute(true);
                }

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(true);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
            }
        });
    }

    /**
     * Goes fullscreen against the activity from setFeed, which is why that field must be set
     * before the player is wired.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
    }




}
