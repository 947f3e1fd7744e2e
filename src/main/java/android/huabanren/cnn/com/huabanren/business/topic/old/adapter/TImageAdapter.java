/*
 * Adapter over picture URLs. Each cell is one reused square ImageView whose side is a third of
 * what is left of the screen width after a 40dp allowance, and Glide fills it from the URL at that
 * position.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of a topic reply, square cells of a three-column grid.
 */
public class TImageAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as given, so getCount and getView see any later change to it.
     */
    private final List<String> mList;

    public TImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views from this adapter are always ImageViews, so the cast holds; size and
        // scale are set only when a new view is built.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Integer division drops the remainder. For example, with a 1080px screen and dp2px
            // returning 120, (1080 - 120) / 3 = 320px per side.
            int size = (ToolUtil.getScreenWidth(mContext) - ToolUtil.dp2px(mContext, 40)) / 3;
            imageView = new ImageView(mContext);
            // Width and height are the same value, so every cell is square whatever the picture's
            // ratio; center crop trims the overflow.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs on every bind, so a reused cell is pointed at the new URL and Glide drops its
        // earlier request; def_bg shows until the picture is ready.
        Glide.with(mContext).load(mList.get(position)).placeholder(R.drawable.def_bg).into(imageView);
        return imageView;
    }
}
