/*
 * Clears its drawable whenever it is detached from the window, so a row scrolled off or removed
 * stops holding its image; whoever binds it must set the image again once it is reattached.
 */
package android.huabanren.cnn.com.huabanren.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of list rows; it lets go of its picture when it leaves the window.
 */
public class RecyclableImageView extends ImageView {
    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
