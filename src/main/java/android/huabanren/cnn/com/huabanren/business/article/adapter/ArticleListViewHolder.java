/*
 * Holds the views of one article_list_item row for a RecyclerView. Each view is looked up once by
 * id when the holder is built.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The fields are public so adapters can set them directly. ArticleListAdapter binds only the text
 * fields and never touches the three image views.
 */
public class ArticleListViewHolder extends  RecyclerView.ViewHolder{
    public RecyclableImageView itemImageView;
    public RecyclableImageView itemStutsImage;
    public RoundedImageView srcImage;
    public TextView sorTextView;
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView readNumTextView;
    public TextView cmtNumTextView;
    public TextView likeNumTextView;
    public ArticleListViewHolder(View itemView) {
        super(itemView);
        itemImageView = (RecyclableImageView)itemView.findViewById(R.id.article_item_image);
        itemStutsImage = (RecyclableImageView)itemView.findViewById(R.id.article_item_stuts_image);
        srcImage = (RoundedImageView)itemView.findViewById(R.id.article_item_src_image);
        sorTextView = (TextView)itemView.findViewById(R.id.article_item_src);
        titleTextView = (TextView)itemView.findViewById(R.id.article_item_title);
        contentTextView = (TextView)itemView.findViewById(R.id.article_item_content);
        // readNumTextView is looked up by article_item_loke_num, a different id from the like view
        // below. ArtileListAdapterNew uses the same pairing of ids.
        readNumTextView = (TextView)itemView.findViewById(R.id.article_item_loke_num);
        cmtNumTextView  = (TextView)itemView.findViewById(R.id.article_item_cmt_num);
        likeNumTextView = (TextView)itemView.findViewById(R.id.article_item_like_num);
    }
}
