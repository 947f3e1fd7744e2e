/*
 * Supplies a pager with one banner fragment per article in the given list, building each page by
 * passing that article to MainTopAdFragment.newInstance.
 */
package android.huabanren.cnn.com.huabanren.business.ad;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainTopAdAdapter extends FragmentPagerAdapter {

  protected static final int[] ICONS = new int[] {
      R.drawable.def_bg,
      R.drawable.def_bg,
      R.drawable.def_bg,
      R.drawable.def_bg
  };

  private int mCount = ICONS.length;
  private List<ArticleInfo> adList;

  public MainTopAdAdapter(FragmentManager fm,List<ArticleInfo> adList) {
    super(fm);
    this.adList = adList;
  }

  @Override
  public Fragment getItem(int position) {
    // Since getCount returns the list size, position stays below it and the modulo yields the
    // article at that position; an empty list gives zero pages.
    return MainTopAdFragment.newInstance(adList.get(position % adList.size()));
  }

  @Override
  public int getCount() {
    return adList.size();
  }
}
