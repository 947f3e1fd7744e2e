/*
 * Feeds a user's posts into a pull-to-zoom RecyclerView header adapter, one feed_item row per
 * FeedModel. onBindView picks the media layout for each item. No images hides the media area. One
 * image plus a non-empty first video URL shows an inline GSY video player with that image as its
 * thumbnail. One image alone shows a square picture, and several images fill a nested
 * RecyclerView. Then come the counts, the click handlers, the like icon and the topic chips. The
 * handlers read the post back from view tags set during the same bind. Players are muted inline
 * and unmuted only in fullscreen.
 */
package android.huabanren.cnn.com.huabanren.business.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class UserFeedAdapter extends RecyclerViewHeaderAdapter<BaseViewHolder> {

    /**
     * Each player set up here gets this tag together with its row position through setPlayTag and
     * setPlayPosition.
     */
    public static final String TAG_FEED = "FeedAdapter";
    private List<FeedModel> list;
    private Activity activity;
    /**
     * Read once in the constructor and used for both sides of the media area, which keeps it
     * square.
     */
    private int screenWidth;

    private FragmentManager fm;

    public UserFeedAdapter(Activity context, List<FeedModel> list, FragmentManager fm) {
        super(context);
        this.activity = context;
        this.list = list;
        this.fm = fm;
        this.screenWidth = ToolUtil.getScreenWidth(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_item, null));
    }

    @Override
    public void onBindView(BaseViewHolder helper, int position) {
        FeedModel item = list.get(position);
        helper.setText(R.id.feed_item_user_name, item.member.name);
        helper.setImageResource(R.id.feed_item_src_image, item.member.headImg);
        // The media area is square at screen width, e.g. 1080 by 1080 on a 1080-pixel-wide screen.
        ViewUtils.setViewSize(helper.getView(R.id.feed_item_main_view), screenWidth, screenWidth);
        // These are reset first because holders are recycled. A row that last showed a video would
        // otherwise keep its player visible.
        helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.GONE);
        helper.getView(R.id.feed_item_main_view).setVisibility(View.VISIBLE);
        if (item.images.size() == 0) {   //没有图片
            helper.getView(R.id.feed_item_main_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
            helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.GONE);
        } else if (item.images.size() == 1) {  //单张图片
            // A video is only considered when there is exactly one image, because initItemPlay
            // uses that image as the thumbnail.
            if (isVedio(item.vedios)) {   //视频
                helper.getView(R.id.feed_recyclerview).setVisibility(View.GONE);
                helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
                helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.VISIBLE);
                initItemPlay((StandardGSYVideoPlayer) helper.getView(R.id.custom_videoplayer_standard), item, position);
            } else {  //一张图片
                // The image is requested at screenWidth by screenWidth, matching the square set
                // above.
                helper.setImageResource(R.id.feed_item_image, getMainImageUrl(item.images), screenWidth, screenWidth);
                helper.getView(R.id.feed_recyclerview).setVisibility(View.GONE);
                helper.getView(R.id.feed_item_image).setVisibility(View.VISIBLE);
                helper.setOnClickListener(R.id.feed_item_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image viewer at index 0; the post itself comes from the tag
                        // passed with the listener.
                        FeedViewUtil.toImageDetail(v, 0);
                    }
                }, item);
            }
        } else { // 多图
            helper.getView(R.id.feed_recyclerview).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
            // FeedViewUtil fills the nested list from the item's images.
            FeedViewUtil.setRecyclerView((RecyclerView) helper.getView(R.id.feed_recyclerview), item, activity);
            helper.setOnClickListener(R.id.feed_item_main_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedViewUtil.toImageDetail(v, 0);
                }
            }, item);
        }

        helper.setText(R.id.feed_item_content, item.content);
        helper.setText(R.id.feed_item_time, ToolUtil.stringToData(item.created));
        // getReadNum appends a label to the raw count, e.g. readNum 12 gives "12 阅读".
        helper.setText(R.id.feed_item_read_num, getReadNum(item));
        // Appending "" turns the int count into text.
        helper.setText(R.id.feed_item_like_num, item.likeNum + "");
        helper.setText(R.id.feed_item_cmt_num, item.replyNum + "");

        helper.setOnClickListener(R.id.feed_item_like_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the like is tapped, not at bind time, so logging in later
                // takes effect without a rebind.
                if (UserInfoMannage.getInstance().hasLogined()) {    // 已经登录
                    FeedViewUtil.feedLike(v);
                } else {    // 未登录，跳转到登录界面
                    activity.startActivity(new Intent(activity, LoginMainActivity.class));
                }
            }
        });

        helper.setOnClickListener(R.id.feed_item_share_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.share(v, fm);
            }
        });

        helper.setOnClickListener(R.id.feed_item_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toUser(v);
            }
        });

        helper.setOnClickListener(R.id.feed_item_main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toDetail(v);
            }
        });

        // These tags are how the FeedViewUtil handlers above find their post. Setting them on
        // every bind makes recycled views point at the current item.
        helper.getView(R.id.feed_item_share_num).setTag(item);
        helper.getView(R.id.feed_item_like_num).setTag(item);
        helper.getView(R.id.feed_item_user_info).setTag(item);
        helper.getView(R.id.feed_item_main).setTag(item);
        // isCollect decides between the filled and the outline like icon.
        if (item.isCollect) {
            ((TextView) helper.getView(R.id.feed_item_like_num)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_liked, 0, 0, 0);
        } else {
            ((TextView) helper.getView(R.id.feed_item_like_num)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_like, 0, 0, 0);
        }
        //创建话题的视图
        FeedViewUtil.createTopicView((FlexboxLayout) helper.getView(R.id.feed_item_topic_view), item.topics);
    }

    /**
     * True only for a non-null, non-empty list whose first entry is non-empty; ["" ] and null both
     * give false.
     */
    private boolean isVedio(List<String> list) {
        if (list == null || list.size() == 0) {
            return false;
        } else {
            return !TextUtils.isEmpty(list.get(0));
        }
    }


    private String getReadNum(FeedModel item) {
        return item.readNum + " 阅读";
    }

    private String getMainImageUrl(List<String> images) {
        // Gives "" for an empty list, though the caller only reaches it with exactly one image.
        return images.size() > 0 ? images.get(0) : "";
    }


    /**
     * Builds a new center-cropped thumbnail from the first image on each bind and points the
     * player at the first video URL. It also hides the title and back button, routes the
     * fullscreen button to resolveFullBtn, and registers callbacks that keep sound off except in
     * fullscreen.
     */
    private void initItemPlay(final StandardGSYVideoPlayer gsyVideoPlayer, FeedModel model, int position) {

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(model.images.get(0)).centerCrop().into(imageView);
        if (imageView.getParent() != null) {
            ViewGroup vg = (ViewGroup) imageView.getParent();
            vg.removeView(imageView);
        }


        gsyVideoPlayer.setThumbImageView(imageView);
        gsyVideoPlayer.setUp(model.vedios.get(0), true, null, "");
        //隐藏标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resolveFullBtn(gsyVideoPlayer);
                    }
                }
        );
        //自动旋转
        gsyVideoPlayer.setRotateViewAuto(true);
        //全屏时锁定横屏
        gsyVideoPlayer.setLockLand(true);
        // The feed tag and row position are set on each bind, so a recycled player is relabelled
        // for its new row.
        gsyVideoPlayer.setPlayTag(TAG_FEED);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setNeedLockFull(true);
        gsyVideoPlayer.setPlayPosition(position);
        // GSYVideoManager.instance() is a shared manager, so these mute calls affect whichever
        // video it is currently playing, not just this row.
        gsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Debuger.printfLog("onPrepared");
                // Mutes only when prepared inline, so a video that starts in fullscreen keeps its
                // sound.
                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    //静音
                    GSYVideoManager.instance().setNeedMute(true);
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen returns to the muted inline state, mirroring the unmute in
                // onEnterFullscreen.
                GSYVideoManager.instance().setNeedMute(true);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
            }
        });

    }


    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Called from the fullscreen button; the activity hosts the fullscreen window.
        standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);

    }
}
