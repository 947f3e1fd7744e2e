/*
 * Lists topics. Each row shows a title, a highlighted description, the latest reply, read and
 * reply counts, a like toggle, and a strip of avatars of members who liked the topic. getView
 * binds a TopicInfoList to a reused ViewHolder, stores the index on it, and tags the like button
 * with the holder. onLike reads that tag to find the entry, sends a collect request, and on
 * success flips both the icon and the entry's isCollect. Users who are not logged in are sent to
 * the login screen instead.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.topic.helper.CollectHelper;
import android.huabanren.cnn.com.huabanren.business.topic.old.model.TopicInfoList;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.AddCollectRequst;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.HorizontalListView;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Description:话题详情列表
 */
public class TopicInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicInfoList> list;

    public TopicInfoListAdapter(Context context, List<TopicInfoList> list) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_info_list, null);
            mViewHolder = new ViewHolder();

            mViewHolder.itemMainView = convertView.findViewById(R.id.topic_main_view);
            mViewHolder.topicMainImage = (RecyclableImageView) convertView.findViewById(R.id.topic_item_image);
            mViewHolder.topicTitle = (TextView) convertView.findViewById(R.id.topic_item_title);
            mViewHolder.topicDes = (TextView) convertView.findViewById(R.id.topic_item_des);

            mViewHolder.userHead = (RoundedImageView) convertView.findViewById(R.id.topic_item_user_head);
            mViewHolder.topicUserName = (TextView) convertView.findViewById(R.id.topic_item_user_name);
            mViewHolder.topicContent = (TextView) convertView.findViewById(R.id.topic_content);

            mViewHolder.readNum = (TextView) convertView.findViewById(R.id.topic_readNum);
            mViewHolder.cmtNum = (TextView) convertView.findViewById(R.id.topic_cmt);
            mViewHolder.likeNum = (TextView) convertView.findViewById(R.id.topic_like);
            mViewHolder.collectNum = (TextView) convertView.findViewById(R.id.collect_num);

            mViewHolder.myGridView = (HorizontalListView) convertView.findViewById(R.id.id_recyclerview);
            mViewHolder.collectView= convertView.findViewById(R.id.collect_view);

            // Sized once, when the row view is created.
            ViewUtils.setTopicViewSize(mViewHolder.itemMainView, mContext);

            // The listener is added only to freshly inflated views. It finds its row later through
            // the tag set at the end of getView, never through a captured position.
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
        TopicInfoList info = list.get(position);

        mViewHolder.topicTitle.setText(info.title);
        setTextBg(mViewHolder.topicDes, info.description);

        // reply and its fromMember are dereferenced directly, so each entry needs a reply with a
        // sender.
        mViewHolder.topicUserName.setText(info.reply.fromMember.name);
        mViewHolder.topicContent.setText(info.reply.content);
        // Concatenating with "" turns the count into text. setText(int) would instead look up a
        // string resource with that id.
        mViewHolder.readNum.setText("" + info.readNum);
        mViewHolder.cmtNum.setText("" + info.replyNum);

        // The icon is set from isCollect on every bind, so a recycled row does not keep another
        // topic's state.
        if (info.isCollect) {
            mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
        } else {
            mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like, 0, 0, 0);
        }

        //纂例头像显示
        if (info.collects.length > 0) {
            mViewHolder.collectView.setVisibility(View.VISIBLE);
            mViewHolder.collectNum.setText(info.collects.length + "人喜欢");

            // A new CollectAdapter is built on every bind; the holder does not reuse one.
            CollectAdapter collectAdapter = new CollectAdapter(mContext, info.collects);
            // The strip's width is capped by getNum. With 8 likes it is sized for 5 avatars, while
            // the text still reads "8人喜欢".
            ViewUtils.setCollectsSize(mViewHolder.myGridView, mContext, getNum(info.collects.length));

            mViewHolder.myGridView.setAdapter(collectAdapter);
        }else{
            mViewHolder.collectView.setVisibility(View.GONE);
        }

        mViewHolder.position = position;
        mViewHolder.likeNum.setTag(mViewHolder);
        return convertView;
    }

    /**
     * Caps the avatar count at 5: 3 stays 3, 8 becomes 5.
     */
    private int getNum(int length) {
        return length > 5 ? 5 : length;
    }

    /**
     * The background color covers the whole string, from 0 to s.length(). s is used directly, so
     * it must not be null.
     */
    private void setTextBg(TextView mText, String s) {
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.text_bg)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText.setText(style);
    }

    private void onLike(View v) {
        if (UserInfoMannage.getInstance().hasLogined()) {

            // The holder comes from the button's tag, so its position is the one from the latest
            // bind of that row.
            final ViewHolder mViewHolder = (ViewHolder) v.getTag();
            final TopicInfoList info = list.get(mViewHolder.position);

            AddCollectRequst request = new AddCollectRequst();
            request.objectId = info.id;

            request.objectType = "2";
            CollectHelper.addCollect(request, new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    try {
                        // The response is parsed in two steps: first the outer JSON, then its
                        // "result" field as a ResultModel. Any failure, such as a missing result,
                        // lands in the empty catch and leaves the icon and state unchanged.
                        JSONObject jsObj = JSON.parseObject(responseContent);
                        String resultStr = jsObj.getString("result");

                        ResultModel resultModel = JSON.parseObject(resultStr, ResultModel.class);
                        // Only code "00000" counts as success. Any other code shows the server's
                        // message as a long toast.
                        if ("00000".equals(resultModel.code)) {

                            // The icon is chosen from the state before the flip. A topic not yet
                            // liked gets ic_home_liked, a liked one gets ic_home_like_w, and then
                            // isCollect is inverted.
                            if (!info.isCollect) {
                                mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_liked, 0, 0, 0);
                            } else {
                                mViewHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_like_w, 0, 0, 0);
                            }
                            info.isCollect = !info.isCollect;

                        } else {
                            Toast.makeText(mContext, resultModel.message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                    }

                }

                @Override
                public void onNetError(int errorStatus, String errorResponse) {

                }
            });

        } else {
            mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
        }
    }


    class ViewHolder {
        View itemMainView;
        RecyclableImageView topicMainImage;
        TextView topicTitle;
        TextView topicDes;

        RoundedImageView userHead;
        TextView topicUserName;
        TextView topicContent;

        TextView readNum;
        TextView cmtNum;
        TextView likeNum;
        TextView collectNum;
        HorizontalListView myGridView;
        View collectView;
        int position;
    }
}
