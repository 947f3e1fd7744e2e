/*
 * Binds articles into ListView rows built from article_list_item. It reuses rows through a holder
 * kept in each view's tag. Each bind sets the title, description, main image and source. It also
 * shows a video icon when the article has a video, and a status tag for top or best posts.
 * Negative like counts are shown as zero. Every visibility is set on each bind, so a reused row
 * never keeps flags from the article it showed before.
 */
package android.huabanren.cnn.com.huabanren.activity.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArtileListAdapterNew extends BaseAdapter {

	private List<ArticleInfo> list;

	private Context activity;

	public ArtileListAdapterNew(Activity activity, List<ArticleInfo> list) {
		this.activity = activity;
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
		// A null view means a new row is inflated and its views are cached in a holder. Otherwise
		// the holder is read back from the tag.
		if(view==null){
			mViewHolder = new ViewHolder();
			view = ViewUtils.newVew(activity, R.layout.article_list_item, null);
			mViewHolder.itemImageView = (ImageView) view.findViewById(R.id.article_item_image);
			mViewHolder.itemStutsImage = (ImageView) view.findViewById(R.id.article_item_stuts_image);
			mViewHolder.srcImage = (RoundedImageView) view.findViewById(R.id.article_item_src_image);
			mViewHolder.sorTextView = (TextView) view.findViewById(R.id.article_item_src);
			mViewHolder.titleTextView = (TextView) view.findViewById(R.id.article_item_title);
			mViewHolder.contentTextView = (TextView) view.findViewById(R.id.article_item_content);
			mViewHolder.readNumTextView = (TextView) view.findViewById(R.id.article_item_loke_num);
			mViewHolder.cmtNumTextView = (TextView) view.findViewById(R.id.article_item_cmt_num);
			mViewHolder.likeNumTextView = (TextView) view.findViewById(R.id.article_item_like_num);
			mViewHolder.itemTypeImage= (ImageView) view.findViewById(R.id.article_item_type_image);
			view.setTag(mViewHolder);
		}else{
			mViewHolder  = (ViewHolder) view.getTag();
		}
		ArticleInfo info =list.get(i);
		mViewHolder.titleTextView.setText(info.title);
		// The summary comes from the description field, unlike ArticleListAdapter, which builds it
		// from itemList.
		mViewHolder.contentTextView.setText(info.description);
		Picasso.with(activity).load(info.mainImg).into(mViewHolder.itemImageView);
		Picasso.with(activity).load(info.source.logo).into(mViewHolder.srcImage);
		// Setting the icon to both VISIBLE and GONE means a reused row never keeps the icon from a
		// video article it showed earlier.
		if(info.vedio!=null){
			mViewHolder.itemTypeImage.setVisibility(View.VISIBLE);
		}
		else{
			mViewHolder.itemTypeImage.setVisibility(View.GONE);
		}
		// Top is checked first, so an article that is both top and best shows only the top tag.
		if(info.top) {
			mViewHolder.itemStutsImage.setVisibility(View.VISIBLE);
			mViewHolder.itemStutsImage.setImageResource(R.drawable.tag_home_top);
		}else if(info.bestPost){
			mViewHolder.itemStutsImage.setVisibility(View.VISIBLE);
			mViewHolder.itemStutsImage.setImageResource(R.drawable.tag_home_hot);
		}else {
			mViewHolder.itemStutsImage.setVisibility(View.GONE);
		}
		mViewHolder.sorTextView.setText(info.source.name);
		// Counts below zero are shown as "0". For example, -3 shows "0" and 5 shows "5".
		if(info.likeNum<0){
			mViewHolder.likeNumTextView.setText("0");
		}else {
			mViewHolder.likeNumTextView.setText("" + info.likeNum);
		}
		// The counts are joined with "" so they are set as text, not read as resource ids.
		mViewHolder.cmtNumTextView.setText(""+info.replyNum);
		mViewHolder.readNumTextView.setText(info.readNum+"");

		return view;
	}

	/**
	 * Caches the views of one row, found once when the row is inflated, including the video-type
	 * icon that ArticleListViewHolder does not have.
	 */
	class ViewHolder {
		public ImageView itemImageView;
		public ImageView itemStutsImage;

		public RoundedImageView srcImage;
		public TextView sorTextView;

		public TextView titleTextView;
		public TextView contentTextView;

		public TextView readNumTextView;
		public TextView cmtNumTextView;
		public TextView likeNumTextView;
		public ImageView itemTypeImage;
	}


}
