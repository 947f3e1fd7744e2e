/*
 * Shows an article body as a sequence of blocks. Each block is either text or a picture whose
 * details are stored as JSON in its data string. Blocks of type 1 fill the text view. Every other
 * type is parsed into an ImageInfoModel, and the picture is loaded at full screen width with its
 * height scaled to keep the image's proportions. If the data does not parse, the row shows
 * nothing.
 */
package android.huabanren.cnn.com.huabanren.activity.article.adapter;

import android.app.Activity;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleDetialAdapter extends BaseAdapter {
	private List<ArticleContentModel> list;
	private Activity mActivity;

	public ArticleDetialAdapter(Activity activity, List<ArticleContentModel> list) {
		mActivity = activity;
		this.list = list;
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
		if (view == null) {
			mViewHolder = new ViewHolder();
			view = ViewUtils.newVew(mActivity, R.layout.act_article_detial_item, null);
			mViewHolder.mContentTextView = (TextView) view.findViewById(R.id.article_d_item_title);
			mViewHolder.mItemImageView = (ImageView) view.findViewById(R.id.article_d_item_image);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		ArticleContentModel contentModel = list.get(i);
		// Only type 1 counts as text. Any other value takes the picture path.
		if (contentModel.type == 1) {
			// Both views get their visibility set on every bind, because a reused row may last
			// have shown the other kind of block.
			mViewHolder.mItemImageView.setVisibility(View.GONE);
			mViewHolder.mContentTextView.setText(contentModel.data);
			mViewHolder.mContentTextView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mItemImageView.setVisibility(View.VISIBLE);
			mViewHolder.mContentTextView.setVisibility(View.GONE);
			// Null when data is not valid JSON; the image view is then hidden.
			ImageInfoModel imageInfoModel = getItemImageInfo(contentModel.data);
			int lpWidth = ToolUtil.getScreenWidth(mActivity);
			if (imageInfoModel != null) {
				// A positive width keeps the division defined. For example, with a screen 1080
				// wide and an image 600×400, the scale is 1.8 and the height is 720. If the width
				// is 0 or less, the view keeps whatever size it had before.
				if (imageInfoModel != null && imageInfoModel.width > 0) {
					int h = imageInfoModel.height;
					int w = imageInfoModel.width;
					float temp = ((float) lpWidth) / w;
					int lpHeight = (int) (h * temp);
					ViewUtils.setViewSize(mViewHolder.mItemImageView, lpWidth, lpHeight);
				}
				Picasso.with(mActivity).load(imageInfoModel.url).into(mViewHolder.mItemImageView);
			} else {
				// No picture to show, and none left from another block.
				mViewHolder.mItemImageView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Turns a block's JSON into an ImageInfoModel. Any parse failure is caught and gives null,
	 * which getView treats as no picture.
	 */
	private ImageInfoModel getItemImageInfo(String data) {
		ImageInfoModel imageInfo = null;
		try {
			imageInfo = JSONObject.parseObject(data, ImageInfoModel.class);
		} catch (Exception e) {
		}
		return imageInfo;
	}

	class ViewHolder {
		TextView mContentTextView;
		ImageView mItemImageView;
	}

}
