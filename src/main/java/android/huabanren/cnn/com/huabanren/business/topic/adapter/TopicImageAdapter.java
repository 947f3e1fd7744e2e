/*
 * A pager adapter that shows one TopicImagedFragment for each topic image in the given list, and
 * takes its page count from that list's size.
 */
package android.huabanren.cnn.com.huabanren.business.topic.adapter;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.topic.fragment.TopicImagedFragment;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicImage;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TopicImageAdapter extends FragmentStatePagerAdapter {
    protected static final int[] ICONS = new int[]{
            R.drawable.def_bg,
            R.drawable.def_bg,
            R.drawable.def_bg,
            R.drawable.def_bg,
    };

    private int mCount = ICONS.length;
    private List<TopicImage> adList;

    public TopicImageAdapter(FragmentManager fm, List<TopicImage> list) {
        super(fm);
        // The caller's list is held directly, not copied.
        adList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position modulo list size picks the image, so with 3 images position 2 gives index 2.
        // Because getCount equals the list size, positions never wrap in practice.
        return TopicImagedFragment.newInstance(adList.get(position % adList.size()));
    }

    @Override
    public int getCount() {
        return adList.size();
    }

}
