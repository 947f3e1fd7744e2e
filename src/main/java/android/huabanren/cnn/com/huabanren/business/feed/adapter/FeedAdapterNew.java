/*
 * Simpler feed list in which each row shows a post's text and its first image, cropped to a
 * full-width banner half as tall. For example, a 1080 px screen gives 1080 by 540 px. The holder
 * fixes the image view's size once, when it is created, and Glide loads at the same size on every
 * bind.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedModel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynovan.android.basemodel.utils.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;

import java.util.List;

public class FeedAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<FeedModel> list;
    private Context mContext;
    //图片宽
    private int lw;
    public FeedAdapterNew(Context context, List<FeedModel> list){
        this.mContext = context;
        this.list = list;
        this.lw = ToolUtil.getScreenWidth(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.newInstance(parent, R.layout.feed_item_new);
        FeedViewHolder holder = new FeedViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder viewHolder = (FeedViewHolder)holder;
        // position indexes list directly, with no header offset.
        viewHolder.itemContent.setText(list.get(position).content);
        Glide.with(mContext).
                load(list.get(position).images.get(0)).
                override(lw, lw /2).
                centerCrop().
                into(viewHolder.itemImageView);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * An inner, non-static class, so it can read the outer lw.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder{

        public ImageView itemImageView;
        public TextView itemContent;

        public FeedViewHolder(View itemView) {
            super(itemView);
            itemImageView = (ImageView) itemView.findViewById(R.id.feed_item_image);
            itemContent = (TextView) itemView.findViewById(R.id.feed_item_content);
            // Visibility is set in code, independent of the layout's default.
            itemImageView.setVisibility(View.VISIBLE);
            ViewUtils.setViewSize(itemImageView, lw, lw /2);
        }
    }
}
