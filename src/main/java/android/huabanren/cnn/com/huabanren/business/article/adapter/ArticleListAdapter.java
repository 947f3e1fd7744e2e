/*
 * Binds articles into a RecyclerView with a single view type. Every row inflates article_list_item
 * and fills an ArticleListViewHolder with the title, a summary built by ArticleUtil from the item
 * list, the section name, and the like, reply and read counts.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ArticleUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context activity;
    private List<ArticleInfo> list;

    public ArticleListAdapter(Context activity, List<ArticleInfo> list) {
        this.activity = activity;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.article_list_item,null);
        return new ArticleListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns ArticleListViewHolder, so this check always passes.
        if(holder instanceof  ArticleListViewHolder){
            ArticleListViewHolder mViewHolder = (ArticleListViewHolder)holder;
            ArticleInfo info = list.get(position);
            mViewHolder.titleTextView.setText(info.title);
            mViewHolder.contentTextView.setText(ArticleUtil.getContent(info.itemList));
           // Each article must have a non-null section.
           mViewHolder.sorTextView.setText(info.section.name);
            // Each count becomes text through "", so setText gets a string and not a resource id.
            mViewHolder.likeNumTextView.setText(""+info.likeNum);
            mViewHolder.cmtNumTextView.setText(""+info.replyNum);
            mViewHolder.readNumTextView.setText(""+info.readNum);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
