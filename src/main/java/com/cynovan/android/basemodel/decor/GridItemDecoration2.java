/*
 * Adds nothing to GridItemDecoration and spaces items exactly as it does.
 */
package com.cynovan.android.basemodel.decor;

/**
 * The staggered-grid gaps of GridItemDecoration, for a grid under a full-width header.
 */
public class GridItemDecoration2 extends GridItemDecoration {

    public GridItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
