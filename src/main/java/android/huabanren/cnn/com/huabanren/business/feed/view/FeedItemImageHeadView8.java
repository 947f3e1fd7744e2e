/*
 * A feed item header that shows two images side by side. Inflation sizes both image views from the
 * screen width. setList then binds the model's first two image URLs with Glide and makes each
 * image open the image detail screen. The w and h computed after inflation are reused in setList
 * as Glide's override size, so setList must be called on an inflated view.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class FeedItemImageHeadView8 extends LinearLayout {
    private List<String> list;

    private RecyclableImageView imageView81, imageView82;
    private Context context;
    /**
     * Pixel size shared by both images. w is half the screen width less a 1dp gap, and h is a
     * third of the screen width less 2dp. If a 1080px screen converts 1dp to 3px, w=(1080-3)/2=538
     * and h=(1080-6)/3=358, with integer division dropping remainders.
     */
    private int w, h;

    public FeedItemImageHeadView8(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemImageHeadView8(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeedItemImageHeadView8(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the view from the feed_itemimage_headview8 layout, whose root must be this class for
     * the return type to hold. Android calls onFinishInflate during that inflation, so the sizes
     * are already set on return.
     */
    public static FeedItemImageHeadView8 newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_itemimage_headview8);
    }

    public static FeedItemImageHeadView8 newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_itemimage_headview8);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView81 = findViewById(R.id.feed_item_image_header81);
        imageView82 = findViewById(R.id.feed_item_image_header82);
        // The sizes are set here because the child views only exist once inflation has finished.
        w=(ToolUtil.getScreenWidth(getContext())- ToolUtil.dp2px(getContext(),1))/2;
        h=(ToolUtil.getScreenWidth(getContext())- ToolUtil.dp2px(getContext(),2))/3;
        ViewUtils.setViewSize(imageView81,w,h);
        ViewUtils.setViewSize(imageView82,w,h);
    }

    /**
     * info.images needs at least two entries, or list.get throws. Each image's tag holds the model
     * and opens the detail view at its own index.
     */
    public void setList(FeedModel info) {
        this.list = info.images;
        imageView81.setTag(info);
        imageView81.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v,0);
            }
        });
        imageView82.setTag(info);
        imageView82.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v,1);
            }
        });
        // override(w,h) decodes each image at the box size, and centerCrop fills the box by
        // trimming whatever overflows its aspect ratio.
        Glide.with(getContext())
                .load(list.get(0))
                .override(w,h)
                .centerCrop()
                .into(imageView81);
        Glide.with(getContext())
                .load(list.get(1))
                .override(w,h)
                .centerCrop()
                .into(imageView82);
    }

}
