/*
 * Shows picked media as a grid of square thumbnails loaded from each item's local path.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class FeedAddAdapter extends BaseRecyclerAdapter<BaseMedia, BaseViewHolder> {

    private Context context;
    private int lw;
    public FeedAddAdapter(List<BaseMedia> data, Context context) {
        super(R.layout.feed_add_item, data);
        this.context = context;
        // Five tiles share the width left after seven 10 dp gaps. For example, a 1080 px screen at
        // 3x density gives (1080 - 30*7) / 5 = 174 px. Screen width comes from the base class's
        // mContext, while dp2px uses the argument.
        lw = (ToolUtil.getScreenWidth(mContext) - (ToolUtil.dp2px(context, 10)) * 7) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMedia item) {
        // The view and the image load get the same size, so thumbnails stay square whatever the
        // source's aspect ratio.
        ViewUtils.setViewSize(helper.getView(R.id.feed_add_item_image), lw, lw);
        helper.setImageResource(R.id.feed_add_item_image, item.getPath(), lw, lw);
    }

}
