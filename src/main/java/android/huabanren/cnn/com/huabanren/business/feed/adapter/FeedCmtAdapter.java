/*
 * Lists comments on a feed post. Each row shows the author's avatar, time and text, and then
 * either the author's name or "author 回复 target" with the reply part colored. Tapping a row opens
 * AddCmtActivity to reply to that comment's author, within the post whose id was given through
 * setFeedModel.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cynovan.android.basemodel.adapter.BaseRecyclerAdapter;
import com.cynovan.android.basemodel.adapter.BaseViewHolder;
import com.cynovan.android.basemodel.utils.ToolUtil;

import java.util.List;

public class FeedCmtAdapter extends BaseRecyclerAdapter<CmtInfo, BaseViewHolder> {

    /**
     * Set by setFeedModel; if it was never set, the click passes the string "null", because feedId
     * + "" converts null that way.
     */
    private String feedId;

    public void setFeedModel(String id) {
        this.feedId = id;
    }
    public FeedCmtAdapter(List<CmtInfo> data) {
        super(R.layout.article_cmt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CmtInfo item) {
        helper.setImageResource(R.id.article_cmt_item_user_header, item.fromMember.headImg);
        helper.setText(R.id.cmt_item_time, ToolUtil.stringToData(item.created));
        helper.setText(R.id.cmt_item_content,item.content);
        // A non-null toMember marks the comment as a reply, so both names are shown.
        if (item.toMember != null) {
            setCmtString((TextView) helper.getView(R.id.cmt_item_user_name), item);
        } else {
            helper.setText(R.id.cmt_item_user_name, item.fromMember.name);
        }
        // The click reads its CmtInfo back from v.getTag(), so the item passed here has to end up
        // as the row's tag.
        helper.setOnClickListener(R.id.cmt_main_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmtInfo model = (CmtInfo) v.getTag();
                // The post id, the fixed value 5 and the id of the member being replied to are
                // passed to AddCmtActivity unchanged.
                AddCmtActivity.launch(v.getContext(), feedId + "", 5, model.fromMember.id);
            }
        }, item);
    }

    private void setCmtString(TextView textview, CmtInfo item) {
        String start = item.fromMember.name + " 回复 ";
        String end = start + item.toMember.name;
        SpannableStringBuilder builder = new SpannableStringBuilder(end);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(textview.getContext(), R.color.main_color));
        // The span starts one character before the end of start, at its trailing space, and runs
        // to the end. For example, "Ann 回复 " has length 7, so coloring starts at index 6 and
        // covers " Bob" in "Ann 回复 Bob".
        builder.setSpan(redSpan, start.length() - 1, end.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(builder);
    }
}
