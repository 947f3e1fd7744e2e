/*
 * Shows the first two images of a feed item as two equal squares. onFinishInflate sizes both
 * squares from the screen width. setList must come after it: it tags each view with the FeedModel,
 * sends clicks to FeedViewUtil.toImageDetail with index 0 or 1, and loads images[0] and images[1]
 * through Glide at the square size.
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

public class FeedItemImageHeadView5 extends LinearLayout {

    private Context context;
    private RecyclableImageView imageView51, imageView52;
    private int w, h;
    private List<String> list;

    public FeedItemImageHeadView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemImageHeadView5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedItemImageHeadView5(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static FeedItemImageHeadView5 newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_itemimage_headview5);
    }

    public static FeedItemImageHeadView5 newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_itemimage_headview5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView51 = (RecyclableImageView) findViewById(R.id.feed_item_image_header51);
        imageView52 = (RecyclableImageView) findViewById(R.id.feed_item_image_header52);
        // Each side is half the screen width less a 1dp gap, rounded down: at 1080 pixels with 1dp
        // as 3 pixels, (1080 - 3) / 2 = 538, and the odd pixel is dropped.
        w = (ToolUtil.getScreenWidth(getContext()) - ToolUtil.dp2px(getContext(), 1)) / 2;
        h = w;
        ViewUtils.setViewSize(imageView51, w, h);
        ViewUtils.setViewSize(imageView52, w, h);
    }


    public void setList(FeedModel model) {
        // The list needs at least two entries, because both get(0) and get(1) are read.
        list = model.images;
        imageView51.setTag(model);
        imageView52.setTag(model);
        // Each view's click index is the list index of the image Glide loads into it below: 0 for
        // imageView51 and 1 for imageView52.
        imageView51.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 0);
            }
        });
        imageView52.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 1);
            }
        });
        // Both loads decode at the square size set in onFinishInflate, and centerCrop trims each
        // picture to fill it.
        Glide.with(getContext())
                .load(list.get(0))
                .override(w, h)
                .centerCrop()
                .into(imageView51);
        Glide.with(getContext())
                .load(list.get(1))
                .override(w, h)
                .centerCrop()
                .into(imageView52);
    }
}
