/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): nothing plays here,
 * it only keeps the state the app asks about.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int videoType;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setVideoType(Context context, int type) {
        videoType = type;
    }
}
