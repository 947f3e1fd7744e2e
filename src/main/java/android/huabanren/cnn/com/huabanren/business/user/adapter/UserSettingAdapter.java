/*
 * Feeds a ListView with a fixed array of menu labels, each drawn from the menu_nav layout through
 * a cached ViewHolder. A red dot appears only on the entry at position 4, and only while
 * MsgInfoManage reports new messages. getRes maps positions 0 to 3 to profile icons.
 */
package android.huabanren.cnn.com.huabanren.business.user.adapter;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage;
import android.huabanren.cnn.com.huabanren.util.ViewUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class UserSettingAdapter extends BaseAdapter {
    String[] items;
    Context mContext;

    public UserSettingAdapter(Context context, String[] items) {
        this.items = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since the labels carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Lookups run once per inflated view; the holder is stored as the view's tag and reused
        // when the view is recycled.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = ViewUtils.newInstance(mContext, R.layout.menu_nav);
            mViewHolder.itemView = (TextView) convertView.findViewById(R.id.item_text);
            mViewHolder.itemRed = (ImageView) convertView.findViewById(R.id.msg_red);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.itemView.setText(items[position]);
        // The dot is tied to the fifth entry by position, so reordering the labels moves it. An
        // array with fewer than five labels never shows it.
        if (position == 4) {
            if (MsgInfoManage.getInstance().hasNewMsg()) {
                mViewHolder.itemRed.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.itemRed.setVisibility(View.GONE);
            }
        } else {
            // Other rows hide the dot explicitly, because a recycled view may have come from the
            // fifth row with the dot visible.
            mViewHolder.itemRed.setVisibility(View.GONE);
        }
        return convertView;
    }


    private int getRes(int position) {
        // Positions outside 0 to 3 fall through to the default case and return 0.
        int res = 0;
        switch (position) {
            case 0:
                res = R.drawable.ic_profile_message;
                break;
            case 1:
                res = R.drawable.ic_profile_like;
                break;
            case 2:
                res = R.drawable.ic_profile_settings;
                break;
            case 3:
                res = R.drawable.ic_profile_about;
                break;
            default:
                break;
        }
        return res;
    }


    /**
     * Holds the two views found once per inflated row.
     */
    class ViewHolder {
        TextView itemView;
        ImageView itemRed;
    }
}
