/*
 * Stand-in for GSYVideoPlayer's standard player view (not served by any registry): the base
 * stand-in with the options the app sets kept as they are.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    /**
     * These options are only stored: nothing here rotates, animates, shows a lock button or reacts
     * to touch gestures, as the library's player does with them.
     */
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget;
    protected LockClickListener mLockClickListener;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }
}
