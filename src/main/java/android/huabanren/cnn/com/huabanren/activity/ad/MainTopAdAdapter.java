/*
 * Feeds the home-page top banner pager: each page is a MainTopAdFragment built from one
 * ArticleInfo in the list passed to the constructor. getCount returns the list size, so positions
 * stay below it and the modulo in getItem leaves them unchanged; an empty list yields no pages.
 */
package android.huabanren.cnn.com.huabanren.activity.ad;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页顶部广告栏适配器
 */
public class MainTopAdAdapter extends FragmentPagerAdapter {
    protected static final int[] ICONS = new int[] {
            R.drawable.def_bg,
            R.drawable.def_bg,
            R.drawable.def_bg,
            R.drawable.def_bg
    };

    private int mCount = ICONS.length;
    private List<ArticleInfo> adList;

    public MainTopAdAdapter(FragmentManager fm,List<ArticleInfo> adlist) {
        super(fm);
        this.adList = adlist;
    }

    @Override
    public Fragment getItem(int position) {
        return MainTopAdFragment.newInstance(adList.get(position %adList.size()));
    }

    @Override
    public int getCount() {
        return adList.size();
    }
}
