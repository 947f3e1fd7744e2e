/*
 * Shows a list of comments as rows, and lets the user like a comment from its row. getView reuses
 * rows: the row's views are looked up once and kept in a ViewHolder stored in the row's tag. Every
 * like button uses this adapter as its click listener. The holder attached to each button holds
 * the comment and the position it was last bound to, so onClick knows which comment was tapped. A
 * tap either opens the login screen or posts a like request. A success code then raises the local
 * count and redraws the list. The list is held by reference, so changes made to it by the caller
 * show on the next redraw.
 */
package android.huabanren.cnn.com.huabanren.activity.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleCmtAdapter extends BaseAdapter implements View.OnClickListener, ApiUtil {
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
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder mViewHolder = null;
		// A null view means there is no recycled row to reuse, so the row is inflated and its
		// child views are looked up once into a new holder.
		if (view == null) {
			mViewHolder = new ViewHolder();
			view = ViewUtils.newVew(mContext, R.layout.article_cmt_item, null);
			mViewHolder.mCmtItemUserHeader = (RoundedImageView) view.findViewById(R.id.article_cmt_item_user_header);
			mViewHolder.mContent = (TextView) view.findViewById(R.id.cmt_item_content);
			mViewHolder.mUserName = (TextView) view.findViewById(R.id.cmt_item_user_name);
			mViewHolder.mTime = (TextView) view.findViewById(R.id.cmt_item_time);
			mViewHolder.mCmtLike = (TextView) view.findViewById(R.id.cmt_like_btn);
			// The listener is attached only when the row is created. The button's tag is set again
			// on every bind, so a click always finds the comment the row shows now.
			mViewHolder.mCmtLike.setOnClickListener(this);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		CmtInfo info = list.get(i);
		// Both branches set the picture and the name, so a reused row never keeps the author of
		// the comment it showed before.
		if (info.fromMember != null) {
			if (info.fromMember.headImg != null) {
				Picasso.with(mContext).load(info.fromMember.headImg).into(mViewHolder.mCmtItemUserHeader);
			} else {
				mViewHolder.mCmtItemUserHeader.setImageResource(R.drawable.def_user_image);
			}
			mViewHolder.mUserName.setText(info.fromMember.name);
		} else {
			mViewHolder.mCmtItemUserHeader.setImageResource(R.drawable.def_user_image);
			mViewHolder.mUserName.setText("");
		}

		// Joining with "" turns the count into text. TextView.setText(int) would treat the number
		// as a resource id.
		mViewHolder.mCmtLike.setText(info.likeNum + "");

		mViewHolder.mContent.setText(info.content);
		mViewHolder.mTime.setText(info.created);
		mViewHolder.info = info;
		mViewHolder.position = i;
		// The tag must be set on every bind, not only at creation, because a reused row may now
		// show a different comment and position.
		mViewHolder.mCmtLike.setTag(mViewHolder);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cmt_like_btn:
				// A logged-out user sends no request and is taken to the login screen instead.
				if (UserInfoMannage.getInstance().hasLogined()) {
					toCmtLike(v);
				} else {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
				break;
			default:
				break;
		}
	}

	private void toCmtLike(View v) {
		// The button's tag is the holder set in getView. It carries the reply id and object id
		// used in the request.
		final ViewHolder mViewholder = (ViewHolder) v.getTag();
		if (mViewholder != null) {
			CmtLikeRequest request = new CmtLikeRequest();
			request.objectType = "1";
			request.replyId = mViewholder.info.id;
			request.objectId = mViewholder.info.objectId;
			// The comment tapped, even if its row is rebound before the answer comes.
			final int position = mViewholder.position;

			HttpUtilNew.getInstance().post("/api/reply/like", request, new HttpCallback() {
				@Override
				public void onNetError(int statusCode, String errorMessage) {
				}

				@Override
				public void onSuccess(String responseContent) {
					try {
					    // The body is parsed as JSON, and its "result" field is parsed again into
					    // a ResultModel. A malformed body ends in the catch below, which shows the
					    // exception text as a toast.
					    ResultModel resultModel = JSON.parseObject(JSON.parseObject(responseContent).getString("result"), ResultModel.class);
						if("00000".equals(resultModel.code)){
							// Only the local count is raised, at the position tapped. The redraw
							// then shows the new number.
							list.get(position).likeNum++;
							notifyDataSetChanged();
						}
						// The server message is shown whether or not the code matched.
						Toast.makeText(mContext, resultModel.message, Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * Holds the views found once per row, plus the comment and position from the latest bind, for
	 * use by the like click.
	 */
	class ViewHolder {
		CmtInfo info;
		int position;
		RoundedImageView mCmtItemUserHeader;
		TextView mContent;
		TextView mUserName;
		TextView mTime;
		TextView mCmtLike;
	}

}
