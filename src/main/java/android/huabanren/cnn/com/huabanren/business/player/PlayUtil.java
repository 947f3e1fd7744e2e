/*
 * Sets up a GSY video player for one video: the URL and name go to setUp, a centre-cropped cover
 * image is loaded as its thumbnail, and the title and back button are shown.
 */
package android.huabanren.cnn.com.huabanren.business.player;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.LandLayoutVideo;

public class PlayUtil {
    public static void setVideoUI(LandLayoutVideo videoPlayer,String url,String imageUrl,String name){
        videoPlayer.setUp(url,  false, null, name);
//增加封面
        ImageView imageView = new ImageView(videoPlayer.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        // Glide loads the cover asynchronously, so the thumbnail may stay empty until the image
        // arrives.
        Glide.with(videoPlayer.getContext()).load(imageUrl).centerCrop().into(imageView);
//增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setText(name);
//设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.setIsTouchWiget(true);
    }
}
