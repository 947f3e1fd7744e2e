/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): nothing plays here,
 * it only keeps the state the app asks about: which list row plays, under which tag, muted or not.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int videoType;
    private int playPosition = -1;
    private String playTag = "";
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Only records the type and ignores the context, while the library uses it to switch the
     * player that decodes the video.
     */
    public void setVideoType(Context context, int type) {
        videoType = type;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    void setPlaying(int position, String tag) {
        playPosition = position;
        playTag = tag == null ? "" : tag;
    }
}
