/*
 * Holds the views of one article_list_item row. The constructor looks each view up once, so
 * binding a row only sets values. Note that the read count goes into the view with id
 * article_item_loke_num, and the like count goes into article_item_like_num.
 */
package android.huabanren.cnn.com.huabanren.activity.article.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class ArticleListViewHolder extends RecyclerView.ViewHolder {
	public ImageView itemImageView;
	public ImageView itemStutsImage;
	
	public RoundedImageView srcImage;
	public TextView sorTextView;

	public TextView titleTextView;
	public TextView contentTextView;

	public TextView readNumTextView;
	public TextView cmtNumTextView;
	public TextView likeNumTextView;

	/**
	 * Each lookup runs once, when the holder is made. RecyclerView then reuses this holder for
	 * different positions.
	 */
	public ArticleListViewHolder(View itemView) {
		super(itemView);
		itemImageView = (ImageView) itemView.findViewById(R.id.article_item_image);
		itemStutsImage = (ImageView) itemView.findViewById(R.id.article_item_stuts_image);
		srcImage = (RoundedImageView) itemView.findViewById(R.id.article_item_src_image);
		sorTextView = (TextView) itemView.findViewById(R.id.article_item_src);
		titleTextView = (TextView) itemView.findViewById(R.id.article_item_title);
		contentTextView = (TextView) itemView.findViewById(R.id.article_item_content);
		readNumTextView = (TextView) itemView.findViewById(R.id.article_item_loke_num);
		cmtNumTextView = (TextView) itemView.findViewById(R.id.article_item_cmt_num);
		likeNumTextView = (TextView) itemView.findViewById(R.id.article_item_like_num);

	}

}
