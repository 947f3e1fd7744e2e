/*
 * Lists the replies to a topic. Each row shows the author's avatar, name, text, time, reply and
 * like counts, and an optional grid of pictures. getView binds a TopicInfo to a reused ViewHolder
 * and tags that holder on both the row body and the like count. Tapping the body opens
 * TopicInfoActivity with the entry serialized as JSON under "topicinfo"; tapping the like count
 * calls onLike. onLike sends a like for the reply and, on success, raises the entry's likeNum,
 * updating the row only if it still shows that entry.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectCallBack;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicInfoActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.ReplyCollectRequest;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfo;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.view.listview.MyGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

/**
 * Description:话题列表
 */
public class TopicListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicInfo> list;

    public TopicListAdapter(Context context, List<TopicInfo> list) {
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
            mViewHolder.mGridView = (MyGridView) convertView.findViewById(R.id.id_recyclerview);

            mViewHolder.itemTime = (TextView) convertView.findViewById(R.id.topic_item_time);

            mViewHolder.cmtNum = (TextView) convertView.findViewById(R.id.topic_cmt);
            mViewHolder.likeNum = (TextView) convertView.findViewById(R.id.topic_like);
            mViewHolder.mainView = convertView.findViewById(R.id.main_view);
            // Both listeners are attached once, at inflation. They find their entry through the
            // holder tag that getView refreshes on every bind.
            mViewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), TopicInfoActivity.class);
                    ViewHolder mViewHolder = (ViewHolder) v.getTag();
                    // The whole TopicInfo is serialized with fastjson, so the activity receives a
                    // JSON string rather than the object.
                    intent.putExtra("topicinfo", JSONObject.toJSONString(list.get(mViewHolder.position)));
                    v.getContext().startActivity(intent);
                }
            });
            mViewHolder.likeNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLike(v);
                }
            });

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        TopicInfo info = list.get(position);

        // Picasso cancels any earlier request into the same view, so a recycled avatar is not
        // overwritten by the previous row's image.
        Picasso.with(mContext).load(info.fromMember.headImg).into(mViewHolder.userHead);
        mViewHolder.itemUserName.setText(info.fromMember.name);
        mViewHolder.itemContent.setText(info.content);
        mViewHolder.itemTime.setText(ToolUtil.stringToData(info.created));
        mViewHolder.cmtNum.setText("" + info.replyNum);
        // The "" concatenation sends text, not a resource id, to setText.
        mViewHolder.likeNum.setText("" + info.likeNum);
        // A recycled row may still show the liked icon of another reply.
        mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_like, 0, 0, 0);

        //显示图片
        if (info.imageList != null) {
            mViewHolder.mGridView.setVisibility(View.VISIBLE);
            // A new TImageAdapter is created on every bind, over a list view of the reply's image
            // array.
            TImageAdapter mAdapter = new TImageAdapter(mContext, getImageList(info.imageList));
            mViewHolder.mGridView.setAdapter(mAdapter);
        }else{
            mViewHolder.mGridView.setVisibility(View.GONE);
        }

        mViewHolder.position = position;
        mViewHolder.mainView.setTag(mViewHolder);
        mViewHolder.likeNum.setTag(mViewHolder);
        return convertView;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so adding or removing throws
     * UnsupportedOperationException.
     */
    private List<String> getImageList(String[] imageList) {
        return Arrays.asList(imageList);
    }

    private void onLike(View v) {
        if (UserInfoMannage.getInstance().hasLogined()) {

            final ViewHolder mViewHolder = (ViewHolder) v.getTag();
            final TopicInfo info = list.get(mViewHolder.position);
            // The index is copied before the asynchronous call so the callback can compare it with
            // the holder's position at that later time.
            final int position = mViewHolder.position;

            ReplyCollectRequest request = new ReplyCollectRequest();
            request.objectId = info.objectId;
            // The like names the topic through objectId and the reply through replyId.
            request.objectType = "3";
            request.replyId = info.id;
            CollectHelper.replyCollectAction(request, new CollectCallBack() {
                @Override
                public void onSuccess() {
                    // The entry's count is raised even if its row was since rebound, so the new
                    // number shows the next time the entry is bound.
                    info.likeNum = info.likeNum + 1;
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
                    // The row shows the reply only while it was not rebound to another one.
                    if (mViewHolder.position == position) {
                        mViewHolder.likeNum.setText("" + info.likeNum);
                        mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_liked, 0, 0, 0);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failures only show the message; the count and icon are not changed.
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // Without a login no request is sent; the tap opens the login screen instead.
            mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
        }
    }

    class ViewHolder {
        RoundedImageView userHead;
        TextView itemUserName;
        TextView itemContent;

        TextView itemTime;
        TextView cmtNum;
        TextView likeNum;
        View mainView;
        MyGridView mGridView;
        int position;
    }
}
