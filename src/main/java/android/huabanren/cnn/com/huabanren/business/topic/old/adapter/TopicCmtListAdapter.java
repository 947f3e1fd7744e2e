/*
 * Builds the rows of a topic's comment list with BaseAdapter's convertView and ViewHolder reuse.
 * Views are inflated and looked up only when no recycled view is passed in. On every call, the
 * avatar, name, time and content are rebound from the TopicInfo at that index. A comment that
 * answers another member gets a "回复name:" prefix, and getContent colors the name in that prefix.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfo;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 话题评论列表
 */
public class TopicCmtListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicInfo> list;

    public TopicCmtListAdapter(Context context, List<TopicInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not stay with an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_list, null);

            mViewHolder.userHead = (RoundedImageView) convertView.findViewById(R.id.topic_item_user_head);
            mViewHolder.itemUserName = (TextView) convertView.findViewById(R.id.topic_item_user_name);
            mViewHolder.itemContent = (TextView) convertView.findViewById(R.id.topic_item_content);

            mViewHolder.itemTime = (TextView) convertView.findViewById(R.id.topic_item_time);

            mViewHolder.cmtNum = (TextView) convertView.findViewById(R.id.topic_cmt);
            mViewHolder.likeNum = (TextView) convertView.findViewById(R.id.topic_like);
            mViewHolder.mainView= convertView.findViewById(R.id.main_view);

            // The counters in topic_list are hidden once, at inflation, and recycled rows keep
            // them hidden because no later code shows them again.
            mViewHolder.cmtNum.setVisibility(View.GONE);
            mViewHolder.likeNum.setVisibility(View.GONE);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        TopicInfo info = list.get(position);

        // fromMember is dereferenced directly, so every entry needs a sender.
        Picasso.with(mContext).load(info.fromMember.headImg).into(mViewHolder.userHead);
        mViewHolder.itemUserName.setText(info.fromMember.name);

        // With no target member the text is shown as is. Otherwise getContent builds the reply
        // prefix.
        if (info.toMember==null) {
            mViewHolder.itemContent.setText(info.content);
        }else{
            getContent(info,mViewHolder.itemContent);
        }
        mViewHolder.itemTime.setText(ToolUtil.stringToData(info.created));

        // Records the bound index on the holder and tags mainView with it, so code that holds
        // mainView can map it back to a list entry.
        mViewHolder.position = position;
        mViewHolder.mainView.setTag(mViewHolder);
        return convertView;
    }

    private void getContent(TopicInfo info,TextView textView){

        // For a target named "Li" the prefix is "回复Li:", five characters long.
        String prefix="回复"+info.toMember.name+":";
        String text=prefix+info.content;

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The span starts at index 2 to skip the two characters of "回复", so only the name and
        // colon turn red; for "回复Li:" it covers 2 to 5. EXCLUSIVE_INCLUSIVE means text inserted
        // right at the end of the span would also take the color.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.fab_red)), 2, prefix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }
    class ViewHolder {
        RoundedImageView userHead;
        TextView itemUserName;
        TextView itemContent;

        TextView itemTime;
        TextView cmtNum;
        TextView likeNum;
        View mainView;
        RecyclerView mRecyclerView;
        int position;
    }
}
