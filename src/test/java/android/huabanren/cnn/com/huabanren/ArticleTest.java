/*
 * Robolectric tests of the article home: one tab per section, paging and refreshing a section's
 * list, banner taps, and opening the right detail screen for each kind of article. firstList
 * builds the tab screen, stores it in tabs for later intent checks, and waits until the first
 * section's list has stopped refreshing and has its banner header plus at least one article.
 */
package android.huabanren.cnn.com.huabanren;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailForVideoActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleListFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleMainFragment;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    private TabActivity tabs;

    private ArticleListFragment firstList() throws Exception {
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), ArticleListFragment.class) != null);
        ArticleListFragment list = Waits.find(tabs.getSupportFragmentManager(), ArticleListFragment.class);
        // More than one row means the banner header and at least one article have arrived.
        Waits.until(() -> !list.mRefreshLayout.isRefreshing() && rows(list).getAdapter().getCount() > 1);
        return list;
    }

    private static ListView rows(ArticleListFragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    @Test
    public void sectionsBecomeTabsEachWithItsList() throws Exception {
        firstList();
        ArticleMainFragment home = Waits.find(tabs.getSupportFragmentManager(), ArticleMainFragment.class);
        SlidingTabLayout strip = (SlidingTabLayout) home.getView().findViewById(R.id.article_tab);
        ViewPager pages = (ViewPager) home.getView().findViewById(R.id.article_viewpager);

        // The stub data has three sections, so three tabs.
        assertEquals(3, strip.getTabCount());
        assertEquals("养护", strip.getTitleView(1).getText().toString());
        // Asking the pager's adapter for page 1 yields its list fragment.
        assertEquals(ArticleListFragment.class, pages.getAdapter().instantiateItem(pages, 1).getClass());
    }

    @Test
    public void listLoadsFirstPageThenMoreThenRefreshes() throws Exception {
        ArticleListFragment list = firstList();
        ListView view = rows(list);
        // one banner header, then the first ten of the section's eleven articles
        assertEquals(11, view.getAdapter().getCount());

        // The next page holds the section's eleventh article, so the count goes from 11 to 12.
        list.loadMore();
        Waits.until(() -> view.getAdapter().getCount() == 12);
        assertEquals(2, list.page);

        list.mRefreshLayout.startRefresh();
        // page is reset to 1 as soon as the refresh starts, before any reply arrives; the list
        // then shrinks back to the banner and ten articles.
        assertEquals(1, list.page);
        Waits.until(() -> view.getAdapter().getCount() == 11);
    }

    @Test
    public void aSectionWithoutBannersPagesToItsEnd() throws Exception {
        // Twenty-three copies of article 1 are moved into section 2 without a banner, so section 2
        // has no header row and 24 articles.
        for (int i = 0; i < 23; i++) {
            JsonObject article = StubServer.instance().byId("articles", "1").deepCopy();
            article.addProperty("sectionId", 2);
            article.remove("banner");
            StubServer.instance().insert("articles", article);
        }
        firstList();
        ViewPager pages = (ViewPager) Waits.find(tabs.getSupportFragmentManager(), ArticleMainFragment.class).getView().findViewById(R.id.article_viewpager);
        pages.setCurrentItem(1);
        ArticleListFragment second = (ArticleListFragment) pages.getAdapter().instantiateItem(pages, 1);
        // Pages of ten: the first page shows ten rows, then twenty, then the last four make 24.
        Waits.until(() -> second.getView() != null && rows(second).getAdapter().getCount() == 10);
        for (int shown : new int[]{20, 24}) {
            // Lets the previous load finish before the next page is requested.
            Waits.settle();
            second.loadMore();
            Waits.until(() -> rows(second).getAdapter().getCount() == shown);
        }
    }

    @Test
    public void bannersOfTheFirstSectionOpenTheirArticle() throws Exception {
        ArticleListFragment list = firstList();
        ViewPager banners = (ViewPager) list.getView().findViewById(R.id.ad_pager);
        // The first section has three banners.
        Waits.until(() -> banners.getAdapter().getCount() == 3);

        // The first banner view found belongs to a video article, so tapping it opens the video
        // detail screen.
        banners.findViewById(R.id.ad_image).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ArticleDetailForVideoActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void tappingAnArticleOpensItsDetailScreenByKind() throws Exception {
        ListView view = rows(firstList());
        // row 1 is the top article (plain), row 2 is the one with a video
        shadowOf(view).performItemClick(1);
        Intent plain = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), plain.getComponent().getClassName());

        shadowOf(view).performItemClick(2);
        Intent video = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ArticleDetailForVideoActivity.class.getName(), video.getComponent().getClassName());
    }
}
