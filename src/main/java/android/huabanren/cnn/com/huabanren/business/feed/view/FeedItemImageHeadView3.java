/*
 * Shows the first image of a feed item as one full-width picture. onFinishInflate finds the image
 * view and fixes its size. setList then binds a FeedModel: it stores the model on the view, sends
 * clicks to FeedViewUtil.toImageDetail with index 0, and loads images[0] through Glide at that
 * same size, so it must run after inflation.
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

public class FeedItemImageHeadView3 extends LinearLayout {

    private Context context;
    private RecyclableImageView imageView;
    private int w, h;
    private List<String> list;

    public FeedItemImageHeadView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemImageHeadView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedItemImageHeadView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static FeedItemImageHeadView3 newInstance(Context context) {
        return ViewUtils.newInstance(context, R.layout.feed_itemimage_headview3);
    }

    public static FeedItemImageHeadView3 newInstance(ViewGroup parent) {
        return ViewUtils.newInstance(parent, R.layout.feed_itemimage_headview3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (RecyclableImageView) findViewById(R.id.feed_item_image_header3);
        w = ToolUtil.getScreenWidth(getContext());
        // The height is half the screen width less 1dp: with a 1080-pixel screen and 1dp as 3
        // pixels, it is (1080 - 3) / 2 = 538.
        h = (w - ToolUtil.dp2px(getContext(), 1)) / 2;
        ViewUtils.setViewSize(imageView, w, h);
    }


    public void setList(FeedModel feedModel) {
        // The list needs at least one entry, since list.get(0) is loaded.
        list = feedModel.images;
        // The click handler passes on only the view and an index, so the model travels as the
        // view's tag.
        imageView.setTag(feedModel);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedViewUtil.toImageDetail(v, 0);
            }
        });
        // override asks Glide for the view's own size, and centerCrop fills it by trimming the
        // overflow.
        Glide.with(getContext())
                .load(list.get(0))
                .override(w, h)
                .centerCrop()
                .into(imageView);
    }
}
