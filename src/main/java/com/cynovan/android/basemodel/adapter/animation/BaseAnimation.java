/*
 * Supplies the array of animators to run on the given view.
 */
package com.cynovan.android.basemodel.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 作为一个封装对外使用的动画接口
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
