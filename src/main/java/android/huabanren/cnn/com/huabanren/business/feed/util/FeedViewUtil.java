/*
 * Static helpers that bind a feed post's pieces to views and route taps on them. A multi-image
 * post is laid out by setRecyclerView. It picks 2 or 3 grid columns from the image count, attaches
 * a spacing decoration through decorate, and fills the adapter with the subset from getItemData.
 * For counts 3, 5, 6, 7 and 8 it also adds a header from getHeaderView, built from the whole post.
 * The tap handlers read the FeedModel stored as the clicked view's tag and do nothing when that
 * tag is null, so the caller must set it first. createTopicView turns a post's topics into
 * clickable "#title#" chips in a FlexboxLayout.
 */
package android.huabanren.cnn.com.huabanren.business.feed.util;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.activity.FeedDetailActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.ImageActivity;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.FeedItemAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemDecoration;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemImageHeadView3;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemImageHeadView5;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemImageHeadView6;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemImageHeadView7;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemImageHeadView8;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicDetailActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicImage;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.AddCollectRequst;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.CollectionUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedViewUtil {

    /**
     * The layout manager and decoration are set before the adapter, and the header is added only
     * once the adapter is attached. Span count and spacing (1 dp in pixels) follow the image
     * count; e.g. 8 images give 3 columns, six grid cells from getItemData and a
     * FeedItemImageHeadView8 header.
     */
    public static void setRecyclerView(RecyclerView view, FeedModel item, Context context) {

        view.setLayoutManager(new GridLayoutManager(context, getGridItem(item)));
        if(item.images.size() == 3){
            decorate(view, new FeedItemDecoration(getGridItem(item), ToolUtil.dp2px(context, 1), true));
        } else if(item.images.size() == 4){
            decorate(view, new FeedItemDecoration(getGridItem(item), ToolUtil.dp2px(context, 1), true));
        } else if(item.images.size() == 7 || item.images.size() == 8){
            decorate(view, new FeedItemDecoration(getGridItem(item), ToolUtil.dp2px(context, 1), true));
        } else {
            decorate(view, new FeedItemDecoration(getGridItem(item), ToolUtil.dp2px(context, 1), true));
        }
        // The adapter gets the trimmed cell list, the full image count and the post itself.
        FeedItemAdapter feedItemAdapter = new FeedItemAdapter(context, getItemData(item.images),item.images.size(), item);
        view.setAdapter(feedItemAdapter);
        View headView = getHeaderView(item,context);
        if(headView != null){
            feedItemAdapter.addHeaderView(headView);
        }
    }

    /**
     * A recycled row keeps the decoration of the item it showed before: that one is dropped
     * first, so the spacing does not grow with each bind.
     */
    public static void decorate(RecyclerView view, RecyclerView.ItemDecoration decoration) {
        if (view.getTag(R.id.feed_recyclerview) != null) {
            view.removeItemDecoration((RecyclerView.ItemDecoration) view.getTag(R.id.feed_recyclerview));
        }
        view.addItemDecoration(decoration);
        // The next call reads this tag back to remove the decoration, so the tag under this id
        // must only ever hold an ItemDecoration or the cast above fails.
        view.setTag(R.id.feed_recyclerview, decoration);
    }

    /**
     * Returns null for 0, 1, 2, 4 and 9 or more images, which setRecyclerView takes as no header;
     * each header view is given the whole model, not only the images the grid leaves out.
     */
    public static View getHeaderView(FeedModel model, Context context){
        View view = null;
        if(model.images.size() == 3){
            view = FeedItemImageHeadView3.newInstance(context);
            ((FeedItemImageHeadView3)view).setList(model);
        } else if(model.images.size() == 5){
            view = FeedItemImageHeadView5.newInstance(context);
            ((FeedItemImageHeadView5)view).setList(model);
        } else if(model.images.size() == 6){
            view = FeedItemImageHeadView6.newInstance(context);
            ((FeedItemImageHeadView6)view).setList(model);
        } else if(model.images.size() == 7){
            view = FeedItemImageHeadView7.newInstance(context);
            ((FeedItemImageHeadView7)view).setList(model);

        } else if(model.images.size() == 8){
            view = FeedItemImageHeadView8.newInstance(context);
            ((FeedItemImageHeadView8)view).setList(model);

        }
        return view;
    }


    /**
     * Returns the images shown as grid cells: all of them for 2, 4 or 9, while for 3, 5, 6, 7 and
     * 8 the leading one, two, three, one or two are skipped, these being the counts that also get
     * a header. E.g. 6 images yield indexes 3 to 5, three cells filling one row of 3 columns. Any
     * other count, including 0, 1 and more than 9, yields an empty list.
     */
    public static List<String> getItemData(List<String> images){
        List<String> list = new ArrayList<>();
        if(images.size() == 2 || images.size() == 4 || images.size() == 9){
            list.addAll(images);
        }else if(images.size() == 3){
            list.add(images.get(1));
            list.add(images.get(2));
        } else if(images.size() == 5){
            for (int i = 2; i < images.size() ; i++){
                list.add(images.get(i));
            }
        } else if(images.size() == 6 ){
            for (int i = 3; i < images.size() ; i++){
                list.add(images.get(i));
            }
        }else if(images.size() == 7 ){
            for (int i = 1; i < images.size() ; i++){
                list.add(images.get(i));
            }
        }else if(images.size() == 8 ){
            for (int i = 2; i < images.size() ; i++){
                list.add(images.get(i));
            }
        }

        return list;
    }

    /**
     * Two columns for 2, 3 or 4 images, three for every other count, including 0 and 1.
     */
    public static int getGridItem(FeedModel item){
        if(item.images.size() == 2 || item.images.size() == 4 || item.images.size() == 3){
            return 2;
        }else {
            return 3;
        }
    }

    /**
     * Toggles the like on the server and mirrors it in the view only after a success code. v must
     * be a TextView; a failed cast inside onSuccess lands in the catch and shows as a toast.
     */
    public static void feedLike(final View v){
        final FeedModel info = (FeedModel) v.getTag();
        if (info != null) {
            AddCollectRequst request = new AddCollectRequst();
            // The numeric id is sent in its string form.
            request.objectId = "" + info.id;
            request.objectType = "5";
            CollectHelper.addCollect(request, new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    try {
                        // The response body holds a JSON string under "result", which is parsed a
                        // second time into the ResultModel.
                        ResultModel resultModel = JSON.parseObject(
                                JSON.parseObject(responseContent).getString("result"), ResultModel.class);
                        if ("00000".equals(resultModel.code)) {
                            // The branch reads the state before the toggle: a post not yet
                            // collected gets the filled icon and its count raised, otherwise the
                            // outline icon and the count lowered; e.g. likeNum 12 becomes 13 on a
                            // first like.
                            if (!info.isCollect) {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_message_liked, 0, 0, 0);
                                ((TextView) v).setText("" + (++info.likeNum));
                            } else {
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_message_like, 0, 0, 0);
                                ((TextView) v).setText("" + (--info.likeNum));
                            }
                            // Flipped last so the branch above sees the old state; the tagged
                            // model itself changes, so later binds of the same object show the new
                            // count.
                            info.isCollect = !info.isCollect;
                        } else {
                            // Any other result code leaves icon, count and flag untouched and
                            // shows the server's message.
                            Toast.makeText(v.getContext(), resultModel.message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(v.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                }


                @Override
                public void onNetError(int statusCode, String errorMessage) {
                    Toast.makeText(v.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });

        }
    }


    /**
     * The feed's first image, if it has one, becomes the share thumbnail.
     */
    public static void share(View v, FragmentManager fm) {
        FeedModel info = (FeedModel) v.getTag();
        if (info != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.mImageUrl = info.images.isEmpty() ? null : info.images.get(0);
            // The post text serves as both the title and the body of the share.
            shareInfo.mTitle = info.content;
            shareInfo.mUrl = info.shareUrl;
            shareInfo.mText = info.content;
            ShareUtils.showShare(v.getContext(),shareInfo,fm);
        }
    }


    public static void toUser(View v) {
        FeedModel info = (FeedModel) v.getTag();
        if (info != null) {
            // Opens the author's feed by member id, so the tagged post needs its member set.
            UserFeedActivity.launch(v.getContext(), info.member.id);
        }
    }

    public static void toDetail(View v) {
        FeedModel info = (FeedModel) v.getTag();
        if (info != null) {
            // The numeric id is turned into a string for the launcher, the same form the overload
            // below takes.
            FeedDetailActivity.launch(v.getContext(), "" + info.id);
        }
    }

    public static void toDetail(Context context, String  feedId) {
        FeedDetailActivity.launch(context, feedId);
    }


    /**
     * position indexes the post's full image list, which is what each TopicImage below is built
     * from.
     */
    public static void toImageDetail(View v, int position){
        FeedModel feed = (FeedModel) v.getTag();
        if (feed != null) {
            List<TopicImage> list = new ArrayList<>();
            for (String url:feed.images) {
                TopicImage image = new TopicImage();
                image.imageUrl = url;
                list.add(image);
            }
            ImageActivity.launch(v.getContext(),list,position);
        }
    }


    public static void createTopicView(final FlexboxLayout flexboxLayout,  List<TopicModel> list) {
        // A null or empty list hides the chip area entirely.
        if (list != null && !CollectionUtils.isEmpty(list)){
            flexboxLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first, so binding the same layout again does not append a
            // second set.
            if (flexboxLayout.getChildCount() > 0){
                flexboxLayout.removeAllViews();
            }
            for (TopicModel topic:list) {
                createTopicView(flexboxLayout,topic);
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    public static void createTopicView(final FlexboxLayout flexboxLayout, TopicModel topic) {

        // The current child count is this chip's index, so only the first chip in the layout gets
        // no left padding.
        int viewIndex = flexboxLayout.getChildCount();
        TextView textView = createBaseFlexItemTextView(flexboxLayout.getContext(), viewIndex);
        textView.setText(getTopicText(topic.title));
        textView.setTag(topic);
        textView.setLayoutParams(createDefaultLayoutParams());
        textView.setOnClickListener(new FlexItemClickListener(viewIndex));
        flexboxLayout.addView(textView);
    }

    /**
     * Wraps the title in '#' on both sides, e.g. "Roses" becomes "#Roses#"; a null title yields
     * "#null#".
     */
    private static String getTopicText(String title) {
        StringBuffer sb = new StringBuffer();
        sb.append("#").append(title).append("#");
        return  sb.toString();
    }


    private static TextView createBaseFlexItemTextView(Context context, int index) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        // Chips after the first get 10 dp of left padding as the gap between them.
        if (index > 0){
            textView.setPadding(ToolUtil.dp2px(context,10), 0, 0, 0);
        }
        textView.setTextColor(ContextCompat.getColor(context,R.color.main_color));
        return textView;
    }

    private static FlexboxLayout.LayoutParams createDefaultLayoutParams() {
        return new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the topic detail for the TopicModel stored as the clicked view's tag, which
     * createTopicView sets on each chip.
     */
    private static class FlexItemClickListener implements View.OnClickListener {

        int mViewIndex;

        FlexItemClickListener(int viewIndex){
            mViewIndex = viewIndex;
        }

        @Override
        public void onClick(View v) {
            TopicModel  model = (TopicModel) v.getTag();
            if (model != null) {
                TopicDetailActivity.launch(v.getContext(), model.id);
            }
        }
    }



}
