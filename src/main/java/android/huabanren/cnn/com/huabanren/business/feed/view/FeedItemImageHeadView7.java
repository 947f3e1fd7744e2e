/*
 * Shows the first image of a feed item as one wide strip across the screen. onFinishInflate sizes
 * the view. setList must come after it: it tags the view with the FeedModel, sends clicks to
 * FeedViewUtil.toImageDetail with index 0, and loads images[0] through Glide at that size.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class FeedItemImageHeadView7 extends LinearLayout {

    private Context context;
    private RecyclableImageView imageView7;
    private int w, h;
    private List<String> list;

    public FeedItemImageHeadView7(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemImageHeadView7(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedItemImageHeadView7(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static FeedItemImageHeadView7 newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_itemimage_headview7);
    }

    public static FeedItemImageHeadView7 newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_itemimage_headview7);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView7 = (RecyclableImageView) findViewById(R.id.feed_item_image_header7);
        w = ToolUtil.getScreenWidth(getContext());
        // The height is the side of one cell in a row of three with two 1dp gaps: at 1080 pixels
        // with 1dp as 3 pixels, (1080 - 6) / 3 = 358.
        h = (w - ToolUtil.dp2px(getContext(), 2)) / 3;
        ViewUtils.setViewSize(imageView7, w, h);
    }


    public void setList(FeedModel feedModel) {
        // Only list.get(0) is read, so the list needs at least one entry, and any others are not
        // shown in this view.
        list = feedModel.images;
        // The model rides on the view's tag, because the click handler hands FeedViewUtil only the
        // view and an index.
        imageView7.setTag(feedModel);
        imageView7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 0);
            }
        });
        Glide.with(getContext())
                .load(list.get(0))
                .override(w, h)
                .centerCrop()
                .into(imageView7);
    }
}
