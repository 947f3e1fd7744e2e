/*
 * Shows an article body as a ListView of blocks, each one either text or a single image. Blocks of
 * type 1 fill the text view and hide the image. Any other type parses its data as JSON image info,
 * sizes the image view to the screen width while keeping the picture's aspect ratio, and loads it
 * with Glide.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ArticleDetailAdapter extends BaseAdapter {

    /**
     * Content blocks in display order. data holds text for type 1 and an image JSON string for any
     * other type.
     */
    private List<ArticleContentModel> list;

    private Activity mActivity;

    public ArticleDetailAdapter(Activity activity, List<ArticleContentModel> list) {
        this.mActivity = activity;
        this.list = list;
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
            convertView = ViewUtils.newVew(mActivity, R.layout.act_article_detial_item_new, null);
            mViewHolder.mContentTextView = (TextView) convertView.findViewById(R.id.article_d_item_title);
            mViewHolder.mItemImageView = (RecyclableImageView) convertView.findViewById(R.id.article_d_item_image);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ArticleContentModel contentModel = list.get(position);
        // Each branch sets both visibilities, because a recycled row may last have shown the other
        // kind of block.
        if (contentModel.type == 1) {
            mViewHolder.mItemImageView.setVisibility(View.GONE);
            mViewHolder.mContentTextView.setText(contentModel.data);
            mViewHolder.mContentTextView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mItemImageView.setVisibility(View.VISIBLE);
            mViewHolder.mContentTextView.setVisibility(View.GONE);
            ImageInfoModel imageInfoModel = getItemImageInfo(contentModel.data);
            int lpWidth = ToolUtil.getScreenWidth(mActivity);
            // Without a width the picture keeps its own height.
            int lpHeight = Target.SIZE_ORIGINAL;
            // The height scales with the screen width. On a 1080-pixel screen, a 540x300 image
            // gives 1080/540 = 2.0 and a height of 600. A width of zero skips this step, which
            // also avoids dividing by it.
            if (imageInfoModel.width > 0) {
                int h = imageInfoModel.height;
                int w = imageInfoModel.width;
                float temp = (float) lpWidth / w;
                lpHeight = (int) (h * temp);
                ViewUtils.setViewSize(mViewHolder.mItemImageView, lpWidth, lpHeight);
            }

            // Glide decodes at this width and height and center-crops into it. SOURCE keeps the
            // downloaded original on disk rather than the resized result.
            Glide.with(mActivity).load(imageInfoModel.url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(lpWidth, lpHeight)
                    .centerCrop().into(mViewHolder.mItemImageView);
        }

        return convertView;
    }

    /**
     * Returns an empty ImageInfoModel, with no url and no size, when data does not parse.
     */
    private ImageInfoModel getItemImageInfo(final String data) {
        // Parse exceptions are swallowed. The null check below also covers data that parses to
        // null.
        ImageInfoModel imageInfo = null;
        try {
            imageInfo = JSONObject.parseObject(data, ImageInfoModel.class);
        } catch (Exception e) {
        }
        return imageInfo == null ? new ImageInfoModel() : imageInfo;
    }

    class ViewHolder {
        TextView mContentTextView;
        RecyclableImageView mItemImageView;
    }
}
