/*
 * Binds an article's comments into a ListView and handles two taps on each row. The avatar opens
 * that commenter's feed, and the like count posts a like request to the server. Each row's
 * ViewHolder is set as the tag of the row, the like button and the avatar, so the shared onClick
 * can find the CmtInfo and position of the row that was tapped. A successful like raises the count
 * in the shared list and redraws it. Users who are not logged in are sent to the login screen
 * instead.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtInfo;
import android.huabanren.cnn.com.huabanren.domain.model.article.CmtLikeRequest;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The adapter itself is the click listener for every row's like button and avatar, and it
 * dispatches on the view id.
 */
public class ArticleCmtAdapter extends BaseAdapter implements View.OnClickListener, ApiUtil {

    /**
     * Backing list shared with the caller. Rows are read from it by index, and the like callback
     * writes likeNum back into it.
     */
    private List<CmtInfo> list;

    private Context mContext;

    public ArticleCmtAdapter(List<CmtInfo> list, Context context) {
        this.list = list;
        this.mContext = context;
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
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = ViewUtils.newVew(mContext, R.layout.article_cmt_item, null);
            mViewHolder.mCmtItemUserHeader = (RoundedImageView) convertView.findViewById(R.id.article_cmt_item_user_header);
            mViewHolder.mContent = (TextView) convertView.findViewById(R.id.cmt_item_content);
            mViewHolder.mUserName = (TextView) convertView.findViewById(R.id.cmt_item_user_name);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.cmt_item_time);
            mViewHolder.mCmtLike = (TextView) convertView.findViewById(R.id.cmt_like_btn);
            // Listeners are attached once per inflated row. The tags that point to the current
            // holder are set again on every bind below.
            mViewHolder.mCmtLike.setOnClickListener(this);
            mViewHolder.mCmtItemUserHeader.setOnClickListener(this);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CmtInfo info = list.get(position);
        // Both branches set the avatar and the name, so a recycled row never keeps the previous
        // commenter.
        if (info.fromMember != null) {
            if (info.fromMember.headImg != null) {
                Glide.with(mContext).load(info.fromMember.headImg).into(mViewHolder.mCmtItemUserHeader);
            } else {
                mViewHolder.mCmtItemUserHeader.setImageResource(R.drawable.def_user_image);
            }
            mViewHolder.mUserName.setText(info.fromMember.name);
        } else {
            mViewHolder.mCmtItemUserHeader.setImageResource(R.drawable.def_user_image);
            mViewHolder.mUserName.setText("");
        }

        // Concatenating with "" turns the int into text, so 12 becomes "12". An int passed
        // straight to setText would be taken as a resource id.
        mViewHolder.mCmtLike.setText("" + info.likeNum);
        mViewHolder.mContent.setText(info.content);
        mViewHolder.mTime.setText(ToolUtil.stringToData(info.created));
        // toUser and toCmtLike read this data back from the tags when a row is tapped.
        mViewHolder.info = info;
        mViewHolder.position = position;
        mViewHolder.mCmtLike.setTag(mViewHolder);
        mViewHolder.mCmtItemUserHeader.setTag(mViewHolder);
        return convertView;
    }

    class ViewHolder {
        RoundedImageView mCmtItemUserHeader;
        TextView mContent;
        TextView mUserName;
        TextView mTime;
        TextView mCmtLike;
        CmtInfo info;
        int position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_cmt_item_user_header:
                toUser(v);
                break;
            case R.id.cmt_like_btn:
                // Liking needs a logged-in user. Otherwise the login activity opens and no request
                // is sent.
                if (UserInfoMannage.getInstance().hasLogined()) {
                    toCmtLike(v);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
                }
                break;
        }
    }

    /**
     * Opens the author's feed by member id. Comments without a fromMember do nothing.
     */
    private void toUser(View v) {
        ViewHolder mViewHolder = (ViewHolder) v.getTag();
        if (mViewHolder.info.fromMember != null) {
            UserFeedActivity.launch(v.getContext(), mViewHolder.info.fromMember.id);
        }
    }

    /**
     * Builds the request from the tapped comment's object type, its own id and its object id.
     */
    private void toCmtLike(View v) {
        final ViewHolder mViewholder = (ViewHolder) v.getTag();
        if (mViewholder != null) {
            CmtLikeRequest request = new CmtLikeRequest();
            request.objectType = mViewholder.info.objectType;
            request.replyId = mViewholder.info.id;
            request.objectId = mViewholder.info.objectId;
            // The comment tapped, even if its row is rebound before the answer comes.
            final int position = mViewholder.position;

            HttpUtilNew.getInstance().post("/api/reply/like", request, new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    try {
                        // The body is parsed twice, because the outer JSON's "result" string holds
                        // the ResultModel with its code and message.
                        ResultModel resultModel = JSON.parseObject(JSON.parseObject(responseContent).getString("result"), ResultModel.class);
                        // Only code "00000" counts as success, so a comment at 4 likes shows 5
                        // after the redraw. The server message is shown as a toast whenever the
                        // body parses.
                        if ("00000".equals(resultModel.code)) {
                            list.get(position).likeNum = list.get(position).likeNum + 1;
                            notifyDataSetChanged();
                        }
                        Toast.makeText(mContext, resultModel.message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }

                // Network errors show nothing and leave the count unchanged.
                @Override public void onNetError(int statusCode, String errorMessage) {
                }
            });

        }
    }
}
