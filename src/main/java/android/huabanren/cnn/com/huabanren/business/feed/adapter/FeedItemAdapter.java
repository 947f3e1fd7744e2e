/*
 * Binds the image URLs of one feed item to a grid of cells and opens the image detail view on a
 * tap. The constructor sizes every cell once from the screen width and the item's total image
 * count. convert applies that size to each cell and passes the FeedModel along with the click
 * listener.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class FeedItemAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    private int mCount;
    private int lw;
    private int lh;
    private FeedModel model;
    private Context context;

    public FeedItemAdapter(Context context, List<String> data, int count, FeedModel model) {
        super(R.layout.feed_item_image, data);
        this.context = context;
        mCount = count;
        this.model = model;
        getLw();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewUtils.setViewSize(helper.getView(R.id.image_item), lw, lh);
        helper.setImageResource(R.id.image_item, item);
        helper.setOnClickListener(R.id.image_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting the header rows gives the position in mData, and getIndex then maps
                // it to an index among all mCount images.
                FeedViewUtil.toImageDetail(v, getIndex(helper.getLayoutPosition() - getHeaderLayoutCount()));
            }
        }, model);
    }

    /**
     * When mData holds fewer URLs than mCount, the index is shifted by the difference: with mCount
     * 9, 3 URLs and index 1, the result is 9 - 3 + 1 = 7. When mData holds more URLs than mCount,
     * the result is 0.
     */
    private int getIndex(int index) {
        int i = 0;
        if (mCount == mData.size()) {
            i = index;
        }
        if (mCount > mData.size()) {
            i = mCount - mData.size() + index;
        }
        return i;
    }

    /**
     * Two images get half-width cells as tall as the screen is wide. Three or four images get
     * half-width squares, and any other count gets third-width squares, with 1dp taken off per
     * gap.
     */
    private void getLw() {
        int w = ToolUtil.getScreenWidth(context);
        if (mCount == 2) {
            lw = (w - ToolUtil.dp2px(context, 1)) / 2;
            lh = w;
        } else if (mCount == 3 || mCount == 4) {
            lw = (w - ToolUtil.dp2px(context, 1)) / 2;
            lh = lw;
        } else {
            lw = (w - ToolUtil.dp2px(context, 2)) / 3;
            lh = lw;
        }
    }


}
