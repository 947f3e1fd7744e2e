/*
 * Pages a list of feed ads, building a FeedTopAdFragment for each position from the ad at that
 * index.
 */
package android.huabanren.cnn.com.huabanren.business.feed.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedTopAdFragment;
import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FeedAdAdapter extends FragmentPagerAdapter {

    protected static final int[] ICONS = new int[] {
        R.drawable.def_bg,
        R.drawable.def_bg,
        R.drawable.def_bg,
        R.drawable.def_bg
    };

    private int mCount = ICONS.length;
    private List<FeedAdInfoModel> adList;
    public FeedAdAdapter(FragmentManager fm, List<FeedAdInfoModel> adList) {
        super(fm);
        this.adList = adList;
    }
    @Override
    public Fragment getItem(int position) {
        // position % size wraps the index. With 3 ads, position 4 would give ad 1. An empty list
        // gives getCount() 0, so no page is requested and the modulo never divides by zero.
        return FeedTopAdFragment.newInstance(adList.get(position % adList.size()));
    }
    @Override
    public int getCount() {
        // Page count follows the ad list; mCount plays no part here.
        return adList.size();
    }

}
