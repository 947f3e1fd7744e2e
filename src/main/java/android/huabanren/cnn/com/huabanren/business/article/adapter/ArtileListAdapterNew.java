/*
 * Binds article summaries into a ListView. Each row shows the title and description, the main
 * image and source logo through Glide, a video marker, a top or hot badge, a source line from
 * ToolUtil, and the reply and read counts. The view held in likeNumTextView carries the row's
 * ArticleInfo as its tag. Tapping it opens the share sheet for that article through ShareUtils,
 * using the FragmentManager given to the constructor.
 */
package android.huabanren.cnn.com.huabanren.business.article.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.huabanren.cnn.com.huabanren.view.imageview.RecyclableImageView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.share.ShareInfo;
import cn.sharesdk.share.ShareUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ArtileListAdapterNew extends BaseAdapter {

    private List<ArticleInfo> list;

    private Context activity;

    /**
     * Used only when passed to ShareUtils.showShare while sharing.
     */
    private FragmentManager fm;

    public ArtileListAdapterNew(FragmentActivity activity, List<ArticleInfo> list, FragmentManager fm) {
        this.activity = activity;
        this.list = list;
        this.fm=fm;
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
            convertView = ViewUtils.newVew(activity, R.layout.article_list_item, null);
            mViewHolder.itemImageView = (RecyclableImageView) convertView.findViewById(R.id.article_item_image);
            mViewHolder.itemStutsImage = (RecyclableImageView) convertView.findViewById(R.id.article_item_stuts_image);
            mViewHolder.srcImage = (RoundedImageView) convertView.findViewById(R.id.article_item_src_image);
            mViewHolder.sorTextView = (TextView) convertView.findViewById(R.id.article_item_src);
            mViewHolder.titleTextView = (TextView) convertView.findViewById(R.id.article_item_title);
            mViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.article_item_content);
            mViewHolder.readNumTextView = (TextView) convertView.findViewById(R.id.article_item_loke_num);
            mViewHolder.cmtNumTextView = (TextView) convertView.findViewById(R.id.article_item_cmt_num);
            mViewHolder.likeNumTextView = (TextView) convertView.findViewById(R.id.article_item_like_num);
            mViewHolder.itemTypeImage = (RecyclableImageView) convertView.findViewById(R.id.article_item_type_image);
            mViewHolder.mainImageView =  convertView.findViewById(R.id.image_view);
            // The main image area is sized once, when the row is inflated, because the call takes
            // only the view and the context and not the article.
            ViewUtils.setArtileViewSize(mViewHolder.mainImageView, activity);
            // There is one listener per inflated row. It reads the article from the view's tag,
            // which is replaced on every bind, so a recycled row shares the article it currently
            // shows.
            mViewHolder.likeNumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleInfo info = (ArticleInfo)v.getTag();
                    share(info);
                }
            });
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ArticleInfo info = list.get(position);
        mViewHolder.titleTextView.setText(info.title);
        mViewHolder.contentTextView.setText(info.description);
        Glide.with(activity).load(info.mainImg).into(mViewHolder.itemImageView);
        // Every article must have a non-null source, which the source line below also reads.
        Glide.with(activity).load(info.source.logo).into(mViewHolder.srcImage);
        // Any non-null vedioUrl shows the video marker. Visibility is set in both branches so
        // recycled rows are reset.
        if (info.vedioUrl != null) {
            mViewHolder.itemTypeImage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.itemTypeImage.setVisibility(View.GONE);
        }
        // top wins over bestPost, so an article that is both gets only the top badge. An article
        // that is neither hides the badge.
        if (info.top) {
            mViewHolder.itemStutsImage.setVisibility(View.VISIBLE);
            mViewHolder.itemStutsImage.setImageResource(R.drawable.tag_home_top);
        } else if (info.bestPost) {
            mViewHolder.itemStutsImage.setVisibility(View.VISIBLE);
            mViewHolder.itemStutsImage.setImageResource(R.drawable.tag_home_hot);
        } else {
            mViewHolder.itemStutsImage.setVisibility(View.GONE);
        }
        // ToolUtil.getSorText combines the source name and the creation time into one line.
        mViewHolder.sorTextView.setText(ToolUtil.getSorText(info.source.name, info.created));
        mViewHolder.cmtNumTextView.setText("" + info.replyNum);
        mViewHolder.readNumTextView.setText("" + info.readNum);
        mViewHolder.info = info;
        // The share listener above reads this tag. It must be set on every bind so a reused row
        // shares its current article.
        mViewHolder.likeNumTextView.setTag(info);
        return convertView;
    }

    /**
     * Copies the main image, title, share URL and description into a ShareInfo and passes it to
     * ShareUtils with the context and the FragmentManager.
     */
    private void share( ArticleInfo info) {

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.mImageUrl = info.mainImg;
        shareInfo.mTitle = info.title;
        shareInfo.mUrl = info.shareUrl;
        shareInfo.mText = info.description;
        ShareUtils.showShare(activity, shareInfo,fm);
    }


    class ViewHolder {
        public RecyclableImageView itemImageView;
        public RecyclableImageView itemStutsImage;
        public RecyclableImageView itemTypeImage;
        public RoundedImageView srcImage;
        public TextView sorTextView;
        public TextView titleTextView;
        public TextView contentTextView;
        public TextView readNumTextView;
        public TextView cmtNumTextView;
        public TextView likeNumTextView;
        public View mainImageView;
        public ArticleInfo info;
    }

}
