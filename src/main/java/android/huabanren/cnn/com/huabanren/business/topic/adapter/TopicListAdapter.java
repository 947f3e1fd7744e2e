/*
 * Binds topic summaries into topic_list_item rows showing a square thumbnail, the title, the
 * description and the feed count, and opens the topic's detail screen on tap. The item is handed
 * over together with the click listener, and toDetail reads it back from the clicked view's tag.
 */
package android.huabanren.cnn.com.huabanren.business.topic.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicDetailActivity;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class TopicListAdapter extends BaseRecyclerAdapter<TopicDetailModel, BaseViewHolder> {

    private Context context;
    private int imageSize;

    public TopicListAdapter(Context context, List<TopicDetailModel> data) {
        super(R.layout.topic_list_item, data);
        this.context = context;
        // The 80dp thumbnail size is converted to pixels once here and then used as both width and
        // height for every row.
        imageSize = ToolUtil.dp2px(context, 80);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailModel item) {
        helper.setImageResource(R.id.topic_item_image, item.mainImg, imageSize, imageSize);
        helper.setText(R.id.topic_item_title, item.title);
        helper.setText(R.id.topic_item_content, item.description);
        // The count is followed by a fixed suffix, so 12 becomes "12条动态".
        helper.setText(R.id.topic_item_num, item.feedNum + "条动态");
        helper.setOnClickListener(R.id.topic_item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(v);
            }
        }, item);
    }

    private void toDetail(View view) {
        TopicDetailModel item = (TopicDetailModel) view.getTag();
        // A view whose tag holds no model is ignored instead of launching a detail screen with no
        // id.
        if (null != item) {
            TopicDetailActivity.launch(view.getContext(), item.id);
        }
    }
}
