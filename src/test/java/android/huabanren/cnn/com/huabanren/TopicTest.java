/*
 * Follows one route through the topic screens: the square page's "more" link opens the topic list,
 * a topic opens its detail screen with feed tabs, and the title bar's last button starts a share.
 * Each screen is built from the intent the one before it started, so the extras carried, such as
 * topicId, are the only link between steps. row() builds list rows straight from the adapter, so
 * the test does not depend on which rows the RecyclerView has laid out.
 */
package android.huabanren.cnn.com.huabanren;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedFragment;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicDetailActivity;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicListActivity;
import android.huabanren.cnn.com.huabanren.business.topic.fragment.TopicFeedFragment;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    /**
     * The raw Adapter type is what needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Every call creates a new holder for the position's view type and binds it, so clicks on
        // the returned view run the listeners bound for that position only.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void moreTopicsListsThePickedOnesAndOpensOneWithItsTwoFeedTabs() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), FeedFragment.class) != null);
        FeedFragment square = Waits.find(tabs.getSupportFragmentManager(), FeedFragment.class);
        Waits.settle();
        // Row 1 of the square's feed is the one carrying the "more" link for topics.
        row((RecyclerView) square.getView().findViewById(R.id.recyclerview), 1).findViewById(R.id.feed_item_topic_more).performClick();
        Intent more = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), more.getComponent().getClassName());

        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, more).setup().get();
        Waits.settle();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recyclerview);
        // Two topics are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.topic_item_view).performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        // The id is read as a long; had it been put as an int, getLongExtra would return the
        // default 0 and the assertion would fail.
        assertEquals(1L, open.getLongExtra("topicId", 0));

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        Waits.settle();
        assertEquals("#晒晒我的花#", ((TextView) detail.findViewById(R.id.topic_header_title)).getText().toString());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.vp);
        // Page 0 of the detail's pager is titled "精选".
        assertEquals("精选", pages.getAdapter().getPageTitle(0));
        TopicFeedFragment picked = Waits.find(detail.getSupportFragmentManager(), TopicFeedFragment.class);
        // The TopicFeedFragment found first is the one backing page 0, and it lists a single feed.
        assertEquals(1, ((RecyclerView) picked.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // the share button is the last one of the title bar
        ViewGroup bar = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.coordinatortablayout)).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The started intent is a chooser that wraps the send intent under EXTRA_INTENT, so it is
        // unwrapped before its action is checked.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
