/*
 * Binds notice rows to MsgInfoModel items: the sender's avatar, the text, the formatted creation
 * time, extra visuals chosen by object_type, and a red dot for unread notices taken from
 * MsgInfoManage. Tapping a row opens the sender's feed for follow notices, or the detail of the
 * notice's object for any other type. It then records the notice as read in MsgInfoManage, which
 * the next bind uses to hide the dot.
 */
package android.huabanren.cnn.com.huabanren.business.user.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.util.FeedViewUtil;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage;
import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoModel;
import android.view.View;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class MsgListAdapter extends BaseRecyclerAdapter<MsgInfoModel, BaseViewHolder> {

    public MsgListAdapter(List<MsgInfoModel> data) {
        super(R.layout.msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgInfoModel item) {
        // fromMember must be non-null, because its avatar is read without a check.
        helper.setImageResource(R.id.msg_user_header_image, item.fromMember.headImg);
        helper.setText(R.id.msg_item_content, item.text);
        helper.setText(R.id.msg_item_time, ToolUtil.stringToData(item.created));
        // Type 5 shows the object's first image, if it has one. Type 7 is a follow notice, so it
        // shows the follow button instead.
        if (item.object_type == 5) {
            helper.getView(R.id.msg_follow_btn).setVisibility(View.GONE);
            // For type 5 the object and its images list must be non-null. Only the first image is
            // shown, so a notice with three images shows images.get(0).
            helper.getView(R.id.msg_image).setVisibility(item.object.images.isEmpty() ? View.GONE : View.VISIBLE);
            if (!item.object.images.isEmpty()) helper.setImageResource(R.id.msg_image, item.object.images.get(0));
        } else if (item.object_type == 7) {
            //关注的通知，显示关注按钮
            helper.getView(R.id.msg_follow_btn).setVisibility(View.VISIBLE);
            helper.getView(R.id.msg_image).setVisibility(View.GONE);
        } else {
            // Other notices show neither, whatever the recycled row showed before.
            helper.getView(R.id.msg_follow_btn).setVisibility(View.GONE);
            helper.getView(R.id.msg_image).setVisibility(View.GONE);
        }
        // 该消息是否已读，未读加一个红点提示
        if (MsgInfoManage.getInstance().isRead(item.id)) {
            helper.getView(R.id.msg_item_red).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.msg_item_red).setVisibility(View.VISIBLE);
        }

        helper.setOnClickListener(R.id.msg_main_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUser(v);
            }
        }, item);
    }

    private void toUser(View view) {
        MsgInfoModel model = (MsgInfoModel) view.getTag();
        // 进入消息的内容，并将该消息记为已读

        if (model.object_type == 7) {
            //关注的通知
            UserFeedActivity.launch(view.getContext(), model.fromMemberId);
        } else {
            FeedViewUtil.toDetail(view.getContext(), model.object_id);
        }
        // The notice is marked read after the screen launch is requested, whichever branch ran.
        MsgInfoManage.getInstance().setReadInfo(model.id);

    }
}
