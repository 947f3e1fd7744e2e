/*
 * Sets only the bottom offset of every row, so rows sit space pixels apart, the last one included,
 * and no line is drawn.
 */
package com.cynovan.android.basemodel.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space pixels under each row.
 */
public class LinerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LinerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
