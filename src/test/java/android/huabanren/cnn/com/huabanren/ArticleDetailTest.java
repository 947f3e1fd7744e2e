/*
 * Robolectric tests of the article detail screens against StubServer data. Each test opens the tab
 * screen, taps a row of the first section's article list, and builds the detail activity that the
 * tap asked for. It then checks the body blocks, comment paging, the video player, commenting,
 * collecting, liking, sharing and the login prompt. Some tests edit the server's collections
 * before opening a detail, so the screen loads the changed data.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ArticleListFragment;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * StubServer is started and the user cleared before each test; tests that need an account call
     * Waits.login themselves.
     */
    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    /** Taps row {@code row} of the first section's list, and opens the screen that asks for. */
    private static Activity open(int row) throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The list fragment exists only some time after setup, hence the wait before looking it
        // up.
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), ArticleListFragment.class) != null);
        ArticleListFragment list = Waits.find(tabs.getSupportFragmentManager(), ArticleListFragment.class);
        ListView rows = (ListView) list.getView().findViewById(R.id.listview);
        // The row must already be loaded and the refresh finished, or the click would hit nothing
        // or stale data.
        Waits.until(() -> !list.mRefreshLayout.isRefreshing() && rows.getAdapter().getCount() > row);
        shadowOf(rows).performItemClick(row);
        // Under Robolectric the click only records the intent, so the test builds the activity
        // itself from the intent's class name; this opens the plain or video detail screen,
        // whichever the app chose.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Lets the detail screen's requests finish before the caller checks anything.
        Waits.settle();
        return detail;
    }

    private static ListView comments(Activity detail) {
        return (ListView) detail.findViewById(R.id.article_cmt_listview);
    }

    @Test
    public void plainArticleShowsItsBodyAndComments() throws Exception {
        // Row 0 of the first section is its banner header, so row 1 is its first article.
        Activity detail = open(1);
        ListView body = (ListView) detail.findViewById(R.id.listview);
        // zoom image, header, three blocks, footer
        assertEquals(6, body.getAdapter().getCount());
        assertEquals("春天播种的十种花", ((TextView) detail.findViewById(R.id.article_item_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cmt_view).getVisibility());
        // one comment and the "more" footer
        assertEquals(2, comments(detail).getAdapter().getCount());
    }

    @Test
    public void picturesWithoutASizeOrWithBrokenDataLeaveTheArticleReadable() throws Exception {
        // Adds two picture blocks of type 2 to article 1: one with a url but no size, and one
        // whose data is not JSON at all.
        com.google.gson.JsonArray blocks = StubServer.instance().byId("articles", "1").getAsJsonArray("itemList");
        for (String data : new String[]{"{\"url\":\"http://uploads.example/img/a2.png\"}", "图片稍后补上"}) {
            com.google.gson.JsonObject block = new com.google.gson.JsonObject();
            block.addProperty("type", 2);
            block.addProperty("data", data);
            blocks.add(block);
        }
        Activity detail = open(1);
        ListView body = (ListView) detail.findViewById(R.id.listview);
        // zoom image, header, five blocks, footer
        assertEquals(8, body.getAdapter().getCount());
        // Rows 2 to 6 are the five blocks, the two added ones among them; the test passes if
        // rendering none of them throws.
        for (int i = 2; i < 7; i++) {
            body.getAdapter().getView(i, null, body);
        }
    }

    @Test
    public void commentsAskForAPageThatFailedAgainAndShowNoNameForALeftMember() throws Exception {
        // Eleven copies of reply 1 are added, giving the article twelve comments.
        for (int i = 0; i < 11; i++) {
            StubServer.instance().insert("replies", StubServer.instance().byId("replies", "1").deepCopy());
        }
        // the newest comment's author has left
        StubServer.instance().byId("replies", "13").addProperty("fromMemberId", 99);
        Activity detail = open(1);
        ListView comments = comments(detail);
        // ten of the twelve, the "more" footer
        assertEquals(11, comments.getAdapter().getCount());
        // The newest comment comes first, so row 9, the last of the first page, is a copy of reply
        // 1 and shows its author's name.
        View row = comments.getAdapter().getView(9, null, comments);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.cmt_item_user_name)).getText().toString());
        // Passing the previous row as the recycled view checks that a leaving member's row clears
        // the old name instead of keeping it.
        assertEquals("", ((TextView) comments.getAdapter().getView(0, row, comments).findViewById(R.id.cmt_item_user_name)).getText().toString());

        // Row 10 is the "more" footer. The first request for the next page is made to fail, and
        // the count reaching 13 (twelve comments and the footer) shows the page was requested
        // again.
        Waits.failingOnce("replies", () -> comments.getAdapter().getView(10, null, comments).performClick());
        Waits.until(() -> comments.getAdapter().getCount() == 13);
    }

    @Test
    public void videoArticleShowsItsPlayer() throws Exception {
        // Row 2 of the first section is the article with a video.
        Activity detail = open(2);
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) detail.findViewById(R.id.custom_videoplayer_standard);
        assertEquals(View.VISIBLE, player.getVisibility());

        player.getFullscreenButton().performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
        // The first back press leaves fullscreen instead of finishing the activity.
        detail.onBackPressed();
        assertTrue(!player.isIfCurrentIsFullscreen() && !detail.isFinishing());
    }

    @Test
    public void firstCommentOnAnArticleShowsUp() throws Exception {
        Waits.login("13800000001");
        Activity detail = open(3);
        // Article 3 has no comments, so the comment section starts hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cmt_view).getVisibility());

        ((EditText) detail.findViewById(R.id.article_cmt_input)).setText("第一条评论");
        detail.findViewById(R.id.cmt_btn).performClick();
        Waits.until(() -> detail.findViewById(R.id.cmt_view).getVisibility() == View.VISIBLE);
        // The new comment plus the "more" footer.
        assertEquals(2, comments(detail).getAdapter().getCount());
    }

    @Test
    public void commentWrittenOnItsOwnScreenRefreshesTheArticle() throws Exception {
        Waits.login("13800000002");
        Activity detail = open(4);
        // This button opens the separate comment screen rather than posting directly.
        detail.findViewById(R.id.detail_cmt).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddCmtActivity.class.getName(), write.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(AddCmtActivity.class, write).setup().get();
        Waits.settle();
        ((EditText) screen.findViewById(R.id.topic_input)).setText("写得好");
        // a comment that fails is told, and the screen stays for another try
        Runnable back = Waits.failing("replies");
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        screen.findViewById(R.id.right_btn).performClick();
        Waits.settle();
        back.run();
        // A failed post leaves the screen open and shows a toast.
        assertTrue(!screen.isFinishing() && org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        screen.findViewById(R.id.right_btn).performClick();
        Waits.until(screen::isFinishing);
        // Once the second try succeeds, the write screen finishes and the detail shows the new
        // comment plus its footer.
        Waits.until(() -> comments(detail).getAdapter().getCount() == 2);
    }

    @Test
    public void collectTogglesAndACommentCanBeLiked() throws Exception {
        Waits.login("13800000002");
        Activity detail = open(1);
        TextView collect = (TextView) detail.findViewById(R.id.detail_like);
        // The first tap stores a collect and the second removes it; each wait checks the server,
        // not the button.
        collect.performClick();
        Waits.until(() -> StubServer.instance().list("collects").size() == 1);
        collect.performClick();
        Waits.until(() -> StubServer.instance().list("collects").isEmpty());

        TextView like = (TextView) comments(detail).getAdapter().getView(0, null, comments(detail)).findViewById(R.id.cmt_like_btn);
        like.performClick();
        // The like is seen on the server once reply 1 has a likeNum.
        Waits.until(() -> StubServer.instance().byId("replies", "1").has("likeNum"));
        Waits.settle();
        // The row is rendered again after settling, so the like count comes from the reloaded
        // data.
        View row = comments(detail).getAdapter().getView(0, null, comments(detail));
        assertEquals("1", ((TextView) row.findViewById(R.id.cmt_like_btn)).getText().toString());
    }

    @Test
    public void shareAndCommenterPageOpenTheirScreens() throws Exception {
        Activity detail = open(1);
        ShadowActivity shadow = shadowOf(detail);
        // like_btn starts sharing: the started intent is a chooser wrapping ACTION_SEND.
        detail.findViewById(R.id.like_btn).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        View row = comments(detail).getAdapter().getView(0, null, comments(detail));
        row.findViewById(R.id.article_cmt_item_user_header).performClick();
        Intent member = shadow.getNextStartedActivity();
        assertEquals(UserFeedActivity.class.getName(), member.getComponent().getClassName());
        // The extra must carry the first comment's author id from the stub data.
        assertEquals(2, member.getIntExtra("FeedMemberModel", 0));
    }

    @Test
    public void loggedOutCollectAsksToLogIn() throws Exception {
        Activity detail = open(1);
        detail.findViewById(R.id.detail_like).performClick();
        // Logged out, collecting opens the login screen instead of calling the server.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
