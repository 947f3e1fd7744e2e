/*
 * Renders an article body stored as an array of ArticleContentModel blocks, one block per row. A
 * block of type 1 shows its data as text. Any other type parses data as JSON into an
 * ImageInfoModel and shows the picture at full screen width, keeping the source aspect ratio. Rows
 * are reused through a tagged ViewHolder, so each branch sets the visibility of both views.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.app.Activity;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

public class TopicDetialAdapter extends BaseAdapter {
    /**
     * getCount reads its length, so the array must not be null.
     */
    private ArticleContentModel[] list;
    private Activity mActivity;
    public TopicDetialAdapter(Activity activity, ArticleContentModel[] list) {
        mActivity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        return list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = ViewUtils.newVew(mActivity, R.layout.act_article_detial_item_new, null);
            mViewHolder.mContentTextView = (TextView) view.findViewById(R.id.article_d_item_title);
            mViewHolder.mItemImageView = (RecyclableImageView) view.findViewById(R.id.article_d_item_image);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        ArticleContentModel item=list[i];
        // Only type 1 is text; every other value takes the picture path.
        if (item.type == 1) {
            mViewHolder.mItemImageView.setVisibility(View.GONE);
            mViewHolder.mContentTextView.setText(item.data);
            mViewHolder.mContentTextView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mItemImageView.setVisibility(View.VISIBLE);
            mViewHolder.mContentTextView.setVisibility(View.GONE);

            ImageInfoModel imageInfoModel = getItemImageInfo(item.data);
            // The target width is the full screen width, not the width of the list.
            int lpWidth = ToolUtil.getScreenWidth(mActivity);
            // A null model (unparseable data) skips sizing and loading and hides the image.
            if (imageInfoModel != null) {
                if (imageInfoModel != null && imageInfoModel.width > 0) {
                    int h = imageInfoModel.height;
                    int w = imageInfoModel.width;
                    // Keeps the aspect ratio. A 540x300 picture on a 1080 px wide screen gives
                    // temp 2.0 and lpHeight 600. The width > 0 check keeps w from being zero in
                    // this division.
                    float temp = ((float) lpWidth) / (float) w;
                    int lpHeight = (int) ((float) h * temp);
                    ViewUtils.setViewSize(mViewHolder.mItemImageView, lpWidth, lpHeight);
                }
                // When the width is 0 or less, sizing is skipped and the view keeps whatever size
                // it had, possibly from an earlier block, but the picture still loads.
                Picasso.with(mActivity).load(imageInfoModel.url).into(mViewHolder.mItemImageView);
            } else {
                // No picture to show, and none left from another block.
                mViewHolder.mItemImageView.setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * Any parse exception is swallowed and yields null, which getView treats as "no picture".
     */
    private ImageInfoModel getItemImageInfo(String s) {
        ImageInfoModel imageInfoModel = null;
        try {
            imageInfoModel = JSONObject.parseObject(s, ImageInfoModel.class);
        } catch (Exception e) {
        }
        return imageInfoModel;
    }
    class ViewHolder {
        TextView mContentTextView;
        RecyclableImageView mItemImageView;
    }
}
