/*
 * RecyclerView calls getItemOffsets for each child during layout and keeps the returned margins
 * around that child, so these offsets set the spacing between items.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the items of a horizontal row: spacing after each item, and before the first one
 * too when includeEdge is set.
 */
public class FeedAddDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public FeedAddDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives the adapter index, so only item 0 gets a left gap; with
        // spacing 10, item 0 gets left 10 and right 10, and every later item gets right 10 only,
        // so neighbours sit 10 apart.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }
        outRect.right = spacing;
    }
}
