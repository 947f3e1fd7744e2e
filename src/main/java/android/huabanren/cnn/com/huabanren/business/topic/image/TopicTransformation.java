/*
 * Glide passes each decoded bitmap to transform, which resizes it to the target ImageView's
 * current width with a height that keeps the aspect ratio. getId gives Glide a cache key that
 * changes with that width.
 */
package android.huabanren.cnn.com.huabanren.business.topic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Scales a picture to the width of the view that shows it, keeping its proportions.
 */
public class TopicTransformation extends BitmapTransformation {

    private final ImageView mView;

    public TopicTransformation(Context context, ImageView view) {
        super(context);
        mView = view;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Before layout the view's width is 0, so Glide's requested outWidth is used instead.
        int width = mView.getWidth() > 0 ? mView.getWidth() : outWidth;
        // Height keeps the source ratio, rounded and never below 1, because createScaledBitmap
        // rejects 0. For example, an 800x600 bitmap for a 400-wide view gives 600*400/800 = 300.
        int height = Math.max(1, Math.round(toTransform.getHeight() * (float) width / toTransform.getWidth()));
        // Same width means the same size, so the source is returned as is and no new bitmap is
        // made.
        return width == toTransform.getWidth() ? toTransform : Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public String getId() {
        // Glide caches transformed results by this id, so putting the width in it keeps results
        // for different view widths apart.
        return "TopicTransformation" + mView.getWidth();
    }
}
