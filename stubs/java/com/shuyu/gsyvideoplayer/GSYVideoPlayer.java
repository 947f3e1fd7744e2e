/*
 * Stand-in for GSYVideoPlayer's base player view (not served by any registry): a frame that shows
 * the cover, a title, a back button and play and fullscreen buttons, and keeps the play and
 * fullscreen state. Nothing is decoded or played.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.SampleListener;

public class GSYVideoPlayer extends FrameLayout {

    private static GSYVideoPlayer sFullscreen;

    protected String mUrl;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected boolean mPlaying;
    protected SampleListener mCallBack;

    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final TextView mBack;
    private final TextView mStart;
    private final TextView mFullscreen;
    private boolean mIfCurrentIsFullscreen;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        mBack = button(context, "返回");
        mTitle = button(context, "");
        top.addView(mBack);
        top.addView(mTitle);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStart = button(context, "播放");
        addView(mStart, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreen = button(context, "全屏");
        addView(mFullscreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap calls startPlay, so this button never pauses, unlike the library's
                // start button, which toggles between play and pause.
                startPlay();
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    /**
     * Only clears the manager's playing row and tag; unlike the library, no player is released,
     * and a view that was playing still reports isPlaying true.
     */
    public static void releaseAllVideos() {
        GSYVideoManager.instance().setPlaying(-1, "");
    }

    /**
     * cacheWithPlay and cachePath are ignored, which the library uses for caching, and the result
     * is always true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, Object... objects) {
        mUrl = url;
        mTitle.setText(objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "");
        return true;
    }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        mThumb.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public View getBackButton() {
        return mBack;
    }

    public View getFullscreenButton() {
        return mFullscreen;
    }

    public View getStartButton() {
        return mStart;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** What the play button does: this player becomes the one playing. */
    public void startPlay() {
        mPlaying = true;
        mStart.setText("暂停");
        GSYVideoManager.instance().setPlaying(mPlayPosition, mPlayTag);
        if (mCallBack != null) {
            mCallBack.onPrepared(mUrl, mTitle.getText().toString());
        }
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setStandardVideoAllCallBack(SampleListener callBack) {
        mCallBack = callBack;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Returns this same view, changes no layout and ignores both bar flags; the library builds a
     * new fullscreen player in the window and returns that one.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        sFullscreen = this;
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen(mUrl, mTitle.getText().toString());
        }
        return this;
    }

    /**
     * Leaves fullscreen, if a player is in it.
     *
     * @return true when one was
     */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = sFullscreen;
        if (player == null) {
            return false;
        }
        sFullscreen = null;
        player.mIfCurrentIsFullscreen = false;
        if (player.mCallBack != null) {
            player.mCallBack.onQuitFullscreen(player.mUrl, player.mTitle.getText().toString());
        }
        return true;
    }
}
