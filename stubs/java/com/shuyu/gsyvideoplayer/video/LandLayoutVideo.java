/*
 * Stand-in for GSYVideoPlayer's landscape-layout player (not served by any registry): the standard
 * player stand-in.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class LandLayoutVideo extends StandardGSYVideoPlayer {
    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
