/*
 * Binds articles into RecyclerView rows built from article_list_item. onCreateViewHolder inflates
 * a row and wraps it in an ArticleListViewHolder. onBindViewHolder then fills it in: the title, a
 * summary made from the article's item list, the main image, the source logo, the section name and
 * three counts. Glide loads both images and shows a placeholder until each one arrives.
 */
package android.huabanren.cnn.com.huabanren.activity.article.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ArticleUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<ArticleInfo> list;

	private Context activity;

	public ArticleListAdapter(Context activity, List<ArticleInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout_ attributes on the row's root are not
		// applied against the RecyclerView.
		View view = LayoutInflater.from(activity).inflate(R.layout.article_list_item, null);
		ArticleListViewHolder viewHolder = new ArticleListViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only ArticleListViewHolder instances come from onCreateViewHolder, so this check always
		// passes for rows made here.
		if (holder instanceof ArticleListViewHolder) {
			ArticleListViewHolder mViewHolder = (ArticleListViewHolder) holder;
			ArticleInfo info = list.get(position);
			mViewHolder.titleTextView.setText(info.title);
			mViewHolder.contentTextView.setText(ArticleUtil.getContent(info.itemList));
			Glide.with(activity).load(info.mainImg).placeholder(R.drawable.def_bg).into(mViewHolder.itemImageView);

			Glide.with(activity).load(info.source.logo).placeholder(R.drawable.def_user_image).into(mViewHolder.srcImage);

			mViewHolder.sorTextView.setText(info.section.name);

			// The counts are joined with "" so they are set as text, not read as resource ids.
			mViewHolder.likeNumTextView.setText(info.likeNum+"");
			mViewHolder.cmtNumTextView.setText(info.replyNum+"");
			mViewHolder.readNumTextView.setText(info.readNum+"");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
