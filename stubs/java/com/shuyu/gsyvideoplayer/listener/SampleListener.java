/*
 * Stand-in for GSYVideoPlayer's SampleListener (not served by any registry): the player's events,
 * each doing nothing until overridden.
 */
package com.shuyu.gsyvideoplayer.listener;

public class SampleListener {
    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }
}
