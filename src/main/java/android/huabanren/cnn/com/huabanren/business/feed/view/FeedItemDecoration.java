/*
 * Gives each cell of a RecyclerView its gaps; the cast at the start requires a GridLayoutManager.
 * With includeEdge, every cell gets left and bottom spacing, and the left gap is cleared for
 * position 0 and for cells that open a row, with special rules when there are exactly 3 or 4
 * items. Without it, every cell gets top and left spacing, cells in the last row add right
 * spacing, and each position p where p + 1 is a multiple of the span count adds bottom spacing.
 */
package android.huabanren.cnn.com.huabanren.business.feed.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerDecoration
 * 控制横竖条目之间的间距
 */

public class FeedItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; //列数
    private int spacing;   // 条目间距大小
    private boolean includeEdge; //是否包括边缘


    public FeedItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalCount = layoutManager.getItemCount();
        // Counts the items in a partly filled last row. With 3 spans and 7 items it is 1, so only
        // position 6 passes the second test below and gets the right gap.
        int surplusCount = totalCount % layoutManager.getSpanCount();
        int childPosition = parent.getChildAdapterPosition(view);
        if (includeEdge) {
            outRect.left = spacing;
            outRect.bottom = spacing;
            // 如果是第一个
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
            }
            // 共3个时，位置 1、4、7… 无左边距
            if (totalCount == 3) {
                if ((parent.getChildLayoutPosition(view) - 1) % 3 == 0) {
                    outRect.left = 0;
                }
            }
            // 共4个时位置1无左边距，否则每行第一个无左边距
            if (totalCount == 4) {
                if ((parent.getChildLayoutPosition(view) - 1) == 0) {
                    outRect.left = 0;
                }
            } else if (parent.getChildLayoutPosition(view) % spanCount == 0) {
                outRect.left = 0;
            }
        } else {
            // 最后一行的条目加右边距
            if (surplusCount == 0 && childPosition > totalCount - layoutManager.getSpanCount() - 1) {
                outRect.right = spacing;
                // 有余数并且是在最后一行
            } else if (surplusCount != 0 && childPosition > totalCount - surplusCount - 1) {
                outRect.right = spacing;
            }
            if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = spacing;
            }
            outRect.top = spacing;
            outRect.left = spacing;
        }
    }
}
