/*
 * Lists topics as toggleable rows. Each toggle is written back into the isSelected flag of the
 * matching TopicModel in mData, so the choice survives view recycling and can be read from the
 * list afterwards.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class TopicSelectAdapter extends BaseRecyclerAdapter<TopicModel, BaseViewHolder> {

    private Context context;
    private int lw;

    public TopicSelectAdapter(Context context, List<TopicModel> data) {
        super(R.layout.topic_select_item, data);
        this.context = context;
        lw = ToolUtil.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicModel item) {
        helper.setText(R.id.topic_select_item, "#" + item.title);
        // Row width is the screen width minus four times 10dp, and the row height is fixed at
        // 35dp.
        ViewUtils.setViewSize(helper.getView(R.id.topic_select_item), lw - ToolUtil.dp2px(context, 10) * 4, ToolUtil.dp2px(context, 35));
        helper.setOnClickListener(R.id.topic_select_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) v.setSelected(false);
                else v.setSelected(true);
                // The tag is the data position passed below, which already has the header rows
                // subtracted, so it indexes mData directly.
                int position = (Integer) v.getTag();
                mData.get(position).isSelected = v.isSelected();
            }
        }, helper.getLayoutPosition() - getHeaderLayoutCount());
        // Restores the selected state from the model on every bind, because a recycled view may
        // still carry the state of another topic.
        helper.getView(R.id.topic_select_item).setSelected(item.isSelected);
    }

}
