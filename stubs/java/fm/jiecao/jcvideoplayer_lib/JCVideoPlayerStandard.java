/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (not served by any registry): the video
 * player stand-in of GSYVideoPlayer (the landscape one, which the article header it shares is also
 * read as), with the cover image view the old article screen fills.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;

public class JCVideoPlayerStandard extends LandLayoutVideo {

    public ImageView ivThumb;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(ivThumb);
    }

    public boolean setUp(String url, String title) {
        return setUp(url, false, null, title);
    }
}
