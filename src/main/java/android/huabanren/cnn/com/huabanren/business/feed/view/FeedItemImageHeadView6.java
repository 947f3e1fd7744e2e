/*
 * Shows the first three images of a feed item as one large square and two small squares.
 * onFinishInflate sizes the views from a third of the screen width. setList must come after it: it
 * tags all three views with the FeedModel, routes clicks to FeedViewUtil.toImageDetail with
 * indexes 0 to 2, and loads images[0] to images[2] through Glide at the matching sizes.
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

public class FeedItemImageHeadView6 extends LinearLayout {

    private Context context;
    private RecyclableImageView imageView61, imageView62, imageView63;
    private int w, h;
    private List<String> list;

    public FeedItemImageHeadView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemImageHeadView6(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedItemImageHeadView6(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static FeedItemImageHeadView6 newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_itemimage_headview6);
    }

    public static FeedItemImageHeadView6 newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_itemimage_headview6);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView61 = (RecyclableImageView) findViewById(R.id.feed_item_image_header61);
        imageView62 = (RecyclableImageView) findViewById(R.id.feed_item_image_header62);
        imageView63 = (RecyclableImageView) findViewById(R.id.feed_item_image_header63);
        // The small cell side is a third of the screen width less 1dp, rounded down: at 1080
        // pixels with 1dp as 3 pixels, (1080 - 3) / 3 = 359.
        w = (ToolUtil.getScreenWidth(getContext()) - ToolUtil.dp2px(getContext(), 1)) / 3;
        h = w;
        // The large square spans two small cells plus the 1dp gap between them: 2 × 359 + 3 = 721,
        // the same as two small squares stacked with one gap.
        ViewUtils.setViewSize(imageView61, w * 2 + ToolUtil.dp2px(getContext(), 1), h * 2 + ToolUtil.dp2px(getContext(), 1));
        ViewUtils.setViewSize(imageView62, w, h);
        ViewUtils.setViewSize(imageView63, w, h);
    }


    public void setList(FeedModel model) {
        // The list needs at least three entries, since get(0) to get(2) are read.
        list = model.images;
        imageView61.setTag(model);
        imageView62.setTag(model);
        imageView63.setTag(model);
        // Click indexes follow the load order below: imageView61 shows images[0], imageView62
        // shows images[1] and imageView63 shows images[2].
        imageView61.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 0);
            }
        });
        imageView62.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 1);
            }
        });
        imageView63.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 2);
            }
        });
        // This override repeats the large-square formula from onFinishInflate, and the two must
        // change together, or the decoded bitmap and the view differ in size.
        Glide.with(getContext())
                .load(list.get(0))
                .override(w * 2 + ToolUtil.dp2px(getContext(), 1), h * 2 + ToolUtil.dp2px(getContext(), 1))
                .centerCrop()
                .into(imageView61);
        Glide.with(getContext())
                .load(list.get(1))
                .override(w, h)
                .centerCrop()
                .into(imageView62);
        Glide.with(getContext())
                .load(list.get(2))
                .override(w, h)
                .centerCrop()
                .into(imageView63);
    }
}
