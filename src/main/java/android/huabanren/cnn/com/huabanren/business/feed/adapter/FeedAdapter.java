/*
 * Binds feed posts into a RecyclerView and wires their taps. For each post, convert(helper, item)
 * picks how media shows by image count. With none, the media area is hidden. With one, it shows
 * either an inline, muted video player or a single square image. With more, it shows a nested
 * image grid. It then fills text, counts and topic tags, and tags the clickable views with the
 * post for the FeedViewUtil handlers. The one-argument convert fills a row with a horizontal topic
 * list from mTopic. Every inline player carries TAG_FEED and its list position for
 * GSYVideoManager.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedAddDecoration;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicListActivity;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicListDataModel;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.CollectionUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.SampleListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class FeedAdapter extends BaseRecyclerAdapter<FeedModel, BaseViewHolder> {

    /**
     * Used to open the login screen, to load thumbnails with Glide and to host fullscreen video.
     */
    private Activity activity;
    /**
     * Handed to FeedViewUtil.share on share taps.
     */
    private FragmentManager fm;
    /**
     * Screen width in pixels. The main media area and the single image are sized lw by lw, a
     * full-width square.
     */
    private int lw;
    /**
     * Play tag set on every inline player created by this adapter.
     */
    public static final String TAG_FEED = "FeedAdapter";

    /**
     * Topics for the one-argument convert; null or empty rows leave that row unbound.
     */
    private TopicListDataModel mTopic;

    /**
     * Only stores the value and triggers no rebind.
     */
    public void setTopic(TopicListDataModel topic) {
        this.mTopic = topic;
    }
    /**
     * lw is computed from the base class's mContext, not from the activity argument.
     */
    public FeedAdapter(Activity context, List<FeedModel> data, FragmentManager fm) {
        super(R.layout.feed_item, data);
        this.activity = context;
        this.fm = fm;
        lw = ToolUtil.getScreenWidth(mContext);
    }
    /**
     * This constructor also registers feed_item_topic as twoLayoutId; the other constructor leaves
     * it unset.
     */
    public FeedAdapter(Activity context, List<FeedModel> data, FragmentManager fm, boolean isTwo) {
        super(R.layout.feed_item, data);
        this.twoLayoutId = R.layout.feed_item_topic;
        this.activity = context;
        this.fm = fm;
        lw = ToolUtil.getScreenWidth(mContext);
    }
    @Override
    protected void convert(BaseViewHolder helper, FeedModel item) {
        helper.setText(R.id.feed_item_user_name, item.member.name);
        helper.setImageResource(R.id.feed_item_src_image, item.member.headImg);
        // The main view is reset to a visible lw-by-lw square and the player is hidden first,
        // because a recycled holder keeps whatever the previous post left.
        ViewUtils.setViewSize(helper.getView(R.id.feed_item_main_view), lw, lw);
        helper.getView(R.id.feed_item_main_view).setVisibility(View.VISIBLE);
        helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.GONE);
        // images must be non-null. Its size picks the layout, and a video is only shown when there
        // is exactly one image, which becomes the player's thumbnail.
        if (item.images.size() == 0) {
            helper.getView(R.id.feed_item_main_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
            helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.GONE);
        } else if (item.images.size() == 1) {
            // vedios counts as a video only when its first entry is non-empty. For example, null,
            // an empty list or [""] all fall back to the single image.
            if (isVedio(item.vedios)) {
                helper.getView(R.id.feed_recyclerview).setVisibility(View.GONE);
                helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
                helper.getView(R.id.custom_videoplayer_standard).setVisibility(View.VISIBLE);
                // Adapter position minus the header count gives the post's index in the data,
                // which the player records as its list position.
                initItemPlay((StandardGSYVideoPlayer) helper.getView(R.id.custom_videoplayer_standard), item, helper.getLayoutPosition() - getHeaderLayoutCount());
            } else {
                // Loads the first image at lw by lw.
                helper.setImageResource(R.id.feed_item_image, getMainImageUrl(item.images), lw, lw);
                helper.getView(R.id.feed_recyclerview).setVisibility(View.GONE);
                helper.getView(R.id.feed_item_image).setVisibility(View.VISIBLE);
                helper.setOnClickListener(R.id.feed_item_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image detail at index 0, the only image.
                        FeedViewUtil.toImageDetail(v, 0);
                    }
                }, item);
            }
        } else {
            // More than one image: the nested list is shown and the single-image view is hidden.
            helper.getView(R.id.feed_recyclerview).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_item_image).setVisibility(View.GONE);
            // FeedViewUtil fills feed_recyclerview from this post.
            FeedViewUtil.setRecyclerView((RecyclerView) helper.getView(R.id.feed_recyclerview), item, activity);
            helper.setOnClickListener(R.id.feed_item_main_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the media area opens the detail at the first image, not at
                    // the tapped one.
                    FeedViewUtil.toImageDetail(v, 0);
                }
            }, item);
        }
        helper.setText(R.id.feed_item_content, item.content);
        helper.setText(R.id.feed_item_time, ToolUtil.stringToData(item.created));
        helper.setText(R.id.feed_item_read_num, getReadNum(item));
        helper.setText(R.id.feed_item_like_num, item.likeNum + "");
        helper.setText(R.id.feed_item_cmt_num, item.replyNum + "");
        // Topic tags are rebuilt into the flexbox on every bind.
        FeedViewUtil.createTopicView((FlexboxLayout) helper.getView(R.id.feed_item_topic_view), item.topics);

        helper.setOnClickListener(R.id.feed_item_like_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a signed-in user. Otherwise the login screen opens and nothing is
                // liked.
                if(UserInfoMannage.getInstance().hasLogined()){
                    FeedViewUtil.feedLike(v);
                }else{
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
        // A tap on the row body opens the post detail.
        helper.setOnClickListener(R.id.feed_item_main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toDetail(v);
            }
        });
        // The FeedViewUtil handlers receive only the view, so the post reaches them through these
        // tags. Resetting the tags on every bind keeps a recycled row from acting on an old post.
        helper.getView(R.id.feed_item_share_num).setTag(item);
        helper.getView(R.id.feed_item_like_num).setTag(item);
        helper.getView(R.id.feed_item_user_info).setTag(item);
        helper.getView(R.id.feed_item_main).setTag(item);
        // Both branches set the icon, so a reused row never keeps the previous post's liked state.
        if(item.isCollect){
            ((TextView)helper.getView(R.id.feed_item_like_num)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_liked, 0, 0, 0);
        }else{
            ((TextView)helper.getView(R.id.feed_item_like_num)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_like, 0, 0, 0);
        }
    }

    private boolean isVedio(List<String> list){
        // A null or empty list means no video. Otherwise only the first URL is checked.
        return (list == null || list.size() == 0) ? false : (!TextUtils.isEmpty(list.get(0)));
    }

    private String getReadNum(FeedModel item) {
        // For example, readNum 12 gives "12 阅读".
        return item.readNum + " 阅读";
    }

    private String getMainImageUrl(List<String> images) {
        // Returns an empty string when there are no images. convert only calls it with exactly
        // one.
        return images.size() > 0 ? images.get(0) : "";
    }
    /**
     * Configures one inline player. The thumbnail comes from the first image and the source from
     * the first video URL. The title and back button are hidden, the fullscreen button is wired,
     * rotation is automatic with landscape locked, and the feed tag and list position are set so
     * the manager can match playback to this row.
     */
    private void initItemPlay(final StandardGSYVideoPlayer  gsyVideoPlayer, FeedModel model, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).
                load(model.images.get(0)).
                centerCrop().
                into(imageView);
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup)imageView.getParent();
            viewGroup.removeView(imageView);
        }
        gsyVideoPlayer.setThumbImageView(imageView);

        // true asks the player to cache while playing. The empty title is never seen because the
        // title view is hidden next.
        gsyVideoPlayer.setUp(model.vedios.get(0), true, null, "");

        //隐藏title
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
        //设置旋转
        gsyVideoPlayer.setRotateViewAuto(true);
        //全屏时锁定横屏
        gsyVideoPlayer.setLockLand(true);
        //设置播放过程中的tag
        gsyVideoPlayer.setPlayTag(TAG_FEED);
        //全屏动画
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setNeedLockFull(true);
        //设置在列表中的位置
        gsyVideoPlayer.setPlayPosition(position);
        // Playback is muted inline, and on leaving fullscreen; entering fullscreen turns the sound
        // on.
        gsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Debuger.printfLog("onPrepared");
                // A player that is already fullscreen when prepared keeps its sound.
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
    private void resolveFullBtn(final StandardGSYVideoPlayer  standardGSYVideoPlayer) {
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
    }

    @Override
    protected void convert(BaseViewHolder helper) {
        // Without topics nothing is bound, so the row keeps its layout's default content.
        if(mTopic != null && !CollectionUtils.isEmpty(mTopic.rows)){
            helper.setOnClickListener(R.id.feed_item_topic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.launch(v.getContext());
                }
            });
            RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.feed_topic_list);
            // A new adapter, layout manager and decoration are created on every bind of this row.
            FeedTopicAdapter adapter = new FeedTopicAdapter(activity, mTopic.rows);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // The spacing passed to FeedAddDecoration is 10 dp converted to pixels.
            FeedViewUtil.decorate(mRecyclerView, new FeedAddDecoration(1, ToolUtil.dp2px(activity, 10), true));
            mRecyclerView.setAdapter(adapter);
        }



    }
}
