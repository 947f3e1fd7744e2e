/*
 * Binds each topic to a card showing its main image, title, feed count and description, and opens
 * that topic's detail screen on a tap. The topic itself goes in as the last argument of
 * setOnClickListener and is read back from the clicked view's tag, so the handler needs no
 * position lookup.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicDetailActivity;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class FeedTopicAdapter extends BaseRecyclerAdapter<TopicDetailModel, BaseViewHolder> {

    private Context context;
    private int lw;
    private int lh;

    public FeedTopicAdapter(Context context, List<TopicDetailModel> data) {
        super(R.layout.feed_topic_item, data);
        this.context = context;
        lw = ToolUtil.dp2px(context, 250);
        lh = ToolUtil.dp2px(context, 150);

    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailModel item) {
        helper.setImageResource(R.id.feed_topic_item_image, item.mainImg);
        helper.setText(R.id.feed_topic_item_title, item.title);
        helper.setText(R.id.feed_topic_item_num, item.feedNum + "条动态");
        helper.setText(R.id.feed_topic_item_content, item.description);
        helper.setOnClickListener(R.id.feed_topic_item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the item passed to setOnClickListener below is what the
                // view carries as its tag. Only the topic's id is sent on to TopicDetailActivity.
                TopicDetailModel model = (TopicDetailModel) v.getTag();
                TopicDetailActivity.launch(v.getContext(), model.id);
            }
        }, item);
    }
}
