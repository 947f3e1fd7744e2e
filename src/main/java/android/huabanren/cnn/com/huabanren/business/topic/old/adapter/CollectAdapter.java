/*
 * Adapter over a fixed array of members. Each cell is a bare ImageView that is built once and
 * reused, and Glide loads the member's headImg into it on every bind.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.Member;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The avatars, 25dp each, of the members who liked a topic.
 */
public class CollectAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's array is held as given, not copied; getCount reads its length, so it must not
     * be null.
     */
    private final Member[] mMembers;

    public CollectAdapter(Context context, Member[] members) {
        mContext = context;
        mMembers = members;
    }

    @Override
    public int getCount() {
        return mMembers.length;
    }

    @Override
    public Object getItem(int position) {
        return mMembers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever returns ImageViews, so a recycled convertView is always one and
        // the cast holds; a new view is built only when convertView is null.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The same dp2px(25) value is used for width and height, so every cell is square;
            // center crop fills it from avatars of any shape.
            int size = ToolUtil.dp2px(mContext, 25);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs on every bind, for new and reused cells alike. Glide drops the older request on a
        // reused view, so fast scrolling does not leave a previous member's avatar in the cell.
        Glide.with(mContext).load(mMembers[position].headImg).placeholder(R.drawable.def_user_image).into(imageView);
        return imageView;
    }
}
