/*
 * Pages a ViewPager through a list of ImageInfoModel entries, making one ChapterFooterFragment per
 * entry. The page count is the list size.
 */
package android.huabanren.cnn.com.huabanren.business.course.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.course.fragment.ChapterFooterFragment;
import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ChapterFooterAdapter extends FragmentPagerAdapter {
    /**
     * Used only to give mCount its value of 4.
     */
    protected static final int[] ICONS = new int[] { R.drawable.def_bg, R.drawable.def_bg, R.drawable.def_bg,R.drawable.def_bg };

    private int mCount = ICONS.length;
    private List<ImageInfoModel> adList;

    public ChapterFooterAdapter(FragmentManager fm, List<ImageInfoModel> adList) {
        super(fm);
        this.adList = adList;
    }
    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to adList.size()-1 because getCount returns the list size, so the
        // modulo leaves them unchanged (size 3: pages 0, 1, 2).
        return ChapterFooterFragment.newInstance(adList.get(position % adList.size()));
    }

    @Override
    public int getCount() {
        return adList.size();
    }
}
