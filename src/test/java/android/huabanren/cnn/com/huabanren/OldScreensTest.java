/*
 * Robolectric tests that drive the drawer home, the shop tab and the older topic, article,
 * collection, settings, login and registration screens against StubServer. They check the views
 * those screens render, the activities they start and the records they leave in the server's
 * tables. Each test begins with a fresh server and no signed-in user, may sign in through
 * Waits.login, then clicks and waits with Waits.until or Waits.settle for asynchronous loads to
 * land. Failure paths wrap a table in Waits.failing or Waits.failingOnce and then retry. Screens
 * hosted by LoginActivity keep their controller in the login field so closeLogin can tear it down
 * after the test.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.activity.article.act.ArticleDetialActivity;
import android.huabanren.cnn.com.huabanren.activity.login.fragment.LoginFragment;
import android.huabanren.cnn.com.huabanren.activity.login.fragment.RegisterFragment;
import android.huabanren.cnn.com.huabanren.business.MainActivity;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ShopFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.TopicFragment;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.AddTopicActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicInfoActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyAboutActivity;
import android.huabanren.cnn.com.huabanren.business.user.setting.SettingNameActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.wxapi.WXEntryActivity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer home, the shop tab, and the jobs of the screens kept from older versions. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Article JSON passed as the "info" extra to ArticleDetialActivity: id "1" is the article
     * whose comments sit in the replies table, "created" is epoch milliseconds, and itemList holds
     * the body. The first-comment test swaps the id to "3" and expects the comment view to be
     * hidden at first.
     */
    private static final String ARTICLE = "{\"id\":\"1\",\"title\":\"春天播种的十种花\",\"description\":\"从向日葵到波斯菊\","
            + "\"created\":1489000000000,\"source\":{\"name\":\"花园日报\"},\"itemList\":[{\"type\":1,\"data\":\"春天气温回升\"}]}";

    /**
     * Runs before every test, so server state and the signed-in user never carry over from one
     * test to the next.
     */
    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        // A null user is what makes the drawer header read the sign-in prompt and the login tests
        // start signed out.
        UserInfoMannage.getInstance().setUser(null);
    }

    /**
     * Adds the fragment to a bare FragmentActivity's content view with commitNow, so its view
     * exists on return; settle then lets its first page load finish.
     */
    private static <T extends Fragment> T host(T fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Waits.settle();
        return fragment;
    }

    /**
     * Joins the text of every TextView under root, each followed by '|', so a test can check that
     * a string is shown without knowing its id; the separator keeps neighbouring texts from
     * running together into a false match.
     */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : Waits.all(root)) {
            if (v instanceof TextView) {
                out.append(((TextView) v).getText()).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void drawerHomeShowsNewsAndShopAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle();
        // Two pager pages: news and shop.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_view_pager)).getAdapter().getCount());
        NavigationView drawer = (NavigationView) home.findViewById(R.id.id_navigationview);
        // With no user set, the header shows the sign-in label instead of a name.
        assertEquals("点击登录", ((TextView) drawer.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.my_about, 0);
        assertEquals(MyAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The header tap, while signed out, starts the login entry screen, named here by its class
        // name string.
        drawer.getHeaderView(0).performClick();
        assertEquals("android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopTabLoadsTheShopPage() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(3);
        // The shop page's fragment is created only once the pager moves to the fourth tab, so the
        // test waits until the manager holds it.
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), ShopFragment.class) != null);
        ShopFragment shop = Waits.find(tabs.getSupportFragmentManager(), ShopFragment.class);
        // its view goes and comes back, as a pager's page may
        tabs.getSupportFragmentManager().beginTransaction().detach(shop).commitNow();
        tabs.getSupportFragmentManager().beginTransaction().attach(shop).commitNow();
        WebView page = (WebView) shop.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("showcase/homepage"));
        assertTrue(!shadowOf(page).wasDestroyCalled());
    }

    /**
     * Controller of the latest LoginActivity built by inLogin; closeLogin destroys it, and it
     * stays null in tests that never call inLogin.
     */
    private ActivityController<LoginActivity> login;

    /** LoginActivity, the older pages' host, with an older-version page in place of its own two. */
    private <T extends Fragment> T inLogin(T page) throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // replace swaps out whatever page LoginActivity put in login_container, and commitNow
        // makes the page's view exist before settle runs.
        login.get().getSupportFragmentManager().beginTransaction().replace(R.id.login_container, page).commitNow();
        Waits.settle();
        return page;
    }

    /** Closes the last login screen, as a device would once it finishes: its page's SMS handler goes with it. */
    @After
    public void closeLogin() {
        // Null when the test never hosted a login page.
        if (login != null) {
            login.pause().stop().destroy();
        }
    }

    /** Shows the whole list, then stops scrolling, as a user at its end would. */
    static void toTheEnd(ListView list) throws Exception {
        // A 20000-pixel-tall exact measure lays out every row at once, so the list's last visible
        // row is its last row, which is the state a scroll listener reads as having reached the
        // end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // Sending SCROLL_STATE_IDLE straight to the list's own listener stands in for a finished
        // fling; that listener is what asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Waits.settle();
    }

    /**
     * deepCopy gives each insert its own object, so the properties added to a copy never change
     * the stored record it came from.
     */
    private static JsonObject copy(String table, String id) {
        return StubServer.instance().byId(table, id).deepCopy();
    }

    @Test
    public void oldTopicTabPagesTopicsWithTheirCountsAndLikesOne() throws Exception {
        // Eight more copies of topic 3 push the table past one page: the first load shows ten rows
        // and loadMore brings the total to eleven.
        for (int i = 0; i < 8; i++) {
            StubServer.instance().insert("topics", copy("topics", "3"));
        }
        Waits.login("13800000002");
        TopicFragment topics = host(new TopicFragment());
        ListView list = (ListView) topics.getView().findViewById(R.id.listview);
        Waits.settle();
        assertEquals(10, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("我的月季开花了", ((TextView) first.findViewById(R.id.topic_content)).getText().toString());
        // Read count and comment count joined, e.g. "40|1".
        assertEquals("40|1", ((TextView) first.findViewById(R.id.topic_readNum)).getText() + "|" + ((TextView) first.findViewById(R.id.topic_cmt)).getText());
        topics.loadMore();
        Waits.until(() -> list.getAdapter().getCount() == 11);

        first.findViewById(R.id.topic_like).performClick();
        Waits.until(() -> StubServer.instance().list("collects").size() == 1);
        // A like on a topic is stored as a collect with objectType "2"; the article collect below
        // uses "1".
        assertEquals("2", StubServer.instance().list("collects").get(0).get("objectType").getAsString());
    }

    @Test
    public void oldTopicDiscussionShowsItsBodyAndTakesALikeAndAReply() throws Exception {
        // A copy of reply 2 turned into a comment on it (objectType "3", objectId "2"), which is
        // why reply 2 shows a comment count of 1 further down.
        JsonObject comment = copy("replies", "2");
        comment.addProperty("objectType", "3");
        comment.addProperty("objectId", "2");
        StubServer.instance().insert("replies", comment);
        Waits.login("13800000002");
        TopicFragment topics = host(new TopicFragment());
        ListView list = (ListView) topics.getView().findViewById(R.id.listview);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(topics.getActivity()).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        Waits.settle();
        assertTrue(texts(topic.getWindow().getDecorView()).contains("花开了就拍下来，发到这里。"));
        ListView replies = (ListView) topic.findViewById(R.id.listview);
        // Position 0 is the topic header, so position 1 is the first reply.
        View reply = replies.getAdapter().getView(1, null, replies);
        assertEquals("我的月季开花了|1", ((TextView) reply.findViewById(R.id.topic_item_content)).getText() + "|" + ((TextView) reply.findViewById(R.id.topic_cmt)).getText());
        reply.findViewById(R.id.topic_like).performClick();
        Waits.until(() -> StubServer.instance().byId("replies", "2").has("likeNum"));

        topic.findViewById(R.id.add_topic_btn).performClick();
        Intent write = shadowOf(topic).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(AddTopicActivity.class, write).setup().get();
        ((EditText) form.findViewById(R.id.topic_input)).setText("我的也开了");
        // a post that fails is told, and the form is free for another try
        Runnable back = Waits.failing("replies");
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.right_btn).performClick();
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        back.run();
        assertTrue(!form.isFinishing() && ShadowToast.shownToastCount() > toasts);
        form.findViewById(R.id.right_btn).performClick();
        Waits.until(form::isFinishing);
        // Handing RESULT_OK back to the topic screen makes it reload, so the new reply appears.
        shadowOf(topic).receiveResult(write, Activity.RESULT_OK, null);
        // header, the two replies, footer
        Waits.until(() -> replies.getAdapter().getCount() == 4);
        // the liked row, shown again for the other reply, shows it unliked
        TextView like = (TextView) replies.getAdapter().getView(2, reply, replies).findViewById(R.id.topic_like);
        assertEquals(R.drawable.ic_message_like, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void oldReplyWithPicturesSendsOnlyWhatItsRetryUploaded() throws Exception {
        Waits.login("13800000002");
        Activity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra("topicinfo", StubServer.instance().byId("topics", "1").toString())).setup().get();
        Waits.settle();
        topic.findViewById(R.id.add_topic_btn).performClick();
        Activity form = Robolectric.buildActivity(AddTopicActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        // Tapping the first cell of the picture grid starts the picker whose result is fed back
        // below.
        CourseTest.row((android.support.v7.widget.RecyclerView) form.findViewById(R.id.id_recyclerview), 0).findViewById(R.id.item_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"rose", "tulip"}) {
            File picture = File.createTempFile(name, ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Writes the PNG bytes from stubserver.Api.png into each temp file.
                out.write(stubserver.Api.png(name));
            }
            picked.add(picture.getPath());
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) form.findViewById(R.id.topic_input)).setText("看我的花");
        // the second picture is gone when the reply is first sent
        File second = new File(picked.get(1));
        // With the second file deleted, the first send uploads only the first picture
        // (files.size() == 1) and then stops; firstTry records the keys of that upload.
        second.delete();
        form.findViewById(R.id.right_btn).performClick();
        Waits.until(() -> StubServer.instance().files.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        java.util.Set<String> firstTry = new java.util.HashSet<>(StubServer.instance().files.keySet());

        try (FileOutputStream out = new FileOutputStream(second)) {
            out.write(stubserver.Api.png("tulip"));
        }
        // Second send, with the file back in place.
        form.findViewById(R.id.right_btn).performClick();
        Waits.until(form::isFinishing);
        java.util.List<JsonObject> replies = StubServer.instance().list("replies");
        com.google.gson.JsonArray images = replies.get(replies.size() - 1).getAsJsonArray("imageList");
        assertEquals(2, images.size());
        for (com.google.gson.JsonElement url : images) {
            // The prefix is stripped to turn each image URL back into an upload key; no key from
            // the first try may appear, so both pictures were uploaded again.
            assertTrue(!firstTry.contains(url.getAsString().substring("http://uploads.example/".length())));
        }
    }

    @Test
    public void oldTopicDiscussionAsksForAPageThatFailedAgain() throws Exception {
        // Eleven copies of reply 2 give topic 1 twelve replies, one more than the first page of
        // ten holds.
        for (int i = 0; i < 11; i++) {
            StubServer.instance().insert("replies", copy("replies", "2"));
        }
        Activity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra("topicinfo", StubServer.instance().byId("topics", "1").toString())).setup().get();
        ListView replies = (ListView) topic.findViewById(R.id.listview);
        // header, ten of the twelve replies, the "more" footer
        Waits.until(() -> replies.getAdapter().getCount() == 12);
        // The footer tap's page request fails once; a count of 14 (header, twelve replies, footer)
        // shows the screen asked for that same page again instead of skipping it.
        Waits.failingOnce("replies", () -> replies.getAdapter().getView(11, null, replies).performClick());
        Waits.until(() -> replies.getAdapter().getCount() == 14);
    }

    @Test
    public void oldReplyCommentsPageAndTakeACommentAndALike() throws Exception {
        // Twelve comments on reply 2, numbered in their content so each row is distinct.
        for (int i = 0; i < 12; i++) {
            JsonObject comment = copy("replies", "2");
            comment.addProperty("objectType", "3");
            comment.addProperty("objectId", "2");
            comment.addProperty("content", "第" + i + "条");
            StubServer.instance().insert("replies", comment);
        }
        Waits.login("13800000001");
        // The topicinfo extra names reply 2 (id 2), so the screen lists the comments inserted
        // above.
        Activity screen = Robolectric.buildActivity(TopicInfoActivity.class, new Intent().putExtra("topicinfo",
                "{\"id\":2,\"objectId\":\"1\",\"content\":\"我的月季开花了\",\"fromMember\":{\"id\":1,\"name\":\"小花\"},\"created\":\"2017-03-09 11:00:00.0\"}")).setup().get();
        ListView comments = (ListView) screen.findViewById(R.id.listview);
        // header, ten comments, the "more" footer; reaching the list's end or tapping the footer loads the rest
        Waits.settle();
        // The last adapter position is the "more" footer; tapping it loads the two remaining
        // comments, for 14 rows.
        comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments).performClick();
        Waits.until(() -> comments.getAdapter().getCount() == 14);

        ((EditText) screen.findViewById(R.id.article_cmt_input)).setText("说得好");
        // a comment that fails is told and stays in the box for another try
        Runnable back = Waits.failing("replies");
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.cmt_btn).performClick();
        Waits.settle();
        back.run();
        // After the refused send, the input still holds the text.
        assertEquals("说得好", ((EditText) screen.findViewById(R.id.article_cmt_input)).getText().toString());
        assertTrue(ShadowToast.shownToastCount() > toasts);
        screen.findViewById(R.id.cmt_btn).performClick();
        // The retry adds one record, and it is stored with id "15".
        Waits.until(() -> StubServer.instance().list("replies").size() == 15);
        assertEquals("说得好", StubServer.instance().byId("replies", "15").get("content").getAsString());
        // The like button on this screen marks reply 2 itself.
        screen.findViewById(R.id.topic_like).performClick();
        Waits.until(() -> StubServer.instance().byId("replies", "2").has("likeNum"));
    }

    @Test
    public void oldArticleListPagesAndItsRowsAndBannersOpenTheArticle() throws Exception {
        android.huabanren.cnn.com.huabanren.activity.mian.fragment.ArticleListFragment list =
                host(new android.huabanren.cnn.com.huabanren.activity.mian.fragment.ArticleListFragment());
        ListView rows = (ListView) list.getView().findViewById(R.id.listview);
        // banner header, ten of the thirteen articles, the "more" footer
        Waits.settle();
        // 12 = banner header + ten articles + footer; tapping the footer at 11 brings 15 (banner +
        // thirteen + footer).
        assertEquals(12, rows.getAdapter().getCount());
        rows.getAdapter().getView(11, null, rows).performClick();
        Waits.until(() -> rows.getAdapter().getCount() == 15);

        // the banner header row is no article
        shadowOf(rows).performItemClick(0);
        // Row 0 is the banner header, so it starts nothing; row 1 is the first article, which is
        // passed whole in the "info" extra.
        assertNull(shadowOf(list.getActivity()).getNextStartedActivity());
        shadowOf(rows).performItemClick(1);
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ArticleDetialActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("info").contains("春天播种的十种花"));
        // The banner pager sits inside the list's header view, so it is looked up under rows.
        ViewPager banners = (ViewPager) rows.findViewById(R.id.ad_pager);
        Waits.until(() -> banners.getAdapter().getCount() == 3);
        banners.findViewById(R.id.ad_image).performClick();
        assertEquals(ArticleDetialActivity.class.getName(), shadowOf(list.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldArticleDetailPagesItsCommentsAndTakesALikeACommentAndACollect() throws Exception {
        // Ten copies of reply 1 add comments to article 1.
        for (int i = 0; i < 10; i++) {
            StubServer.instance().insert("replies", copy("replies", "1"));
        }
        // the newest comment's author has left
        StubServer.instance().list("replies").get(11).addProperty("fromMemberId", 99);
        Waits.login("13800000002");
        Activity detail = Robolectric.buildActivity(ArticleDetialActivity.class, new Intent().putExtra("info", ARTICLE)).setup().get();
        Waits.settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("春天播种的十种花"));
        ListView comments = (ListView) detail.findViewById(R.id.article_cmt_listview);
        // ten comments, the "more" footer
        assertEquals(11, comments.getAdapter().getCount());
        // Position 9 shows a comment whose author exists.
        View row = comments.getAdapter().getView(9, null, comments);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.cmt_item_user_name)).getText().toString());
        // Position 0, drawn into row 9's recycled view, must clear the name to "" rather than keep
        // the previous author's name.
        assertEquals("", ((TextView) comments.getAdapter().getView(0, row, comments).findViewById(R.id.cmt_item_user_name)).getText().toString());
        // a next page that fails is asked for again on the next tap
        Waits.failingOnce("replies", () -> comments.getAdapter().getView(10, null, comments).performClick());
        Waits.until(() -> comments.getAdapter().getCount() == 12);

        comments.getAdapter().getView(0, null, comments).findViewById(R.id.cmt_like_btn).performClick();
        Waits.until(() -> StubServer.instance().list("replies").stream().anyMatch(r -> r.has("likeNum")));
        ((EditText) detail.findViewById(R.id.article_cmt_input)).setText("收藏了");
        detail.findViewById(R.id.cmt_btn).performClick();
        TextView count = (TextView) detail.findViewById(R.id.article_total_cmt_lable);
        // The posted comment raises the total label to 12.
        Waits.until(() -> "全部评论 12".equals(count.getText().toString()));
        detail.findViewById(R.id.like_btn).performClick();
        Waits.until(() -> StubServer.instance().list("collects").size() == 1);
        // The collect button records the article with objectType "1".
        assertEquals("1", StubServer.instance().list("collects").get(0).get("objectType").getAsString());
    }

    @Test
    public void oldArticleDetailShowsTheFirstCommentPosted() throws Exception {
        Waits.login("13800000002");
        Activity detail = Robolectric.buildActivity(ArticleDetialActivity.class,
                new Intent().putExtra("info", ARTICLE.replace("\"id\":\"1\"", "\"id\":\"3\""))).setup().get();
        Waits.settle();
        // Article 3 has no comments, so the comment section starts hidden and must appear after
        // the first post.
        assertEquals(View.GONE, detail.findViewById(R.id.cmt_view).getVisibility());
        ((EditText) detail.findViewById(R.id.article_cmt_input)).setText("第一条");
        detail.findViewById(R.id.cmt_btn).performClick();
        Waits.until(() -> detail.findViewById(R.id.cmt_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void oldCollectionsListTheCollectedArticlesAndOpenOne() throws Exception {
        Waits.login("13800000001");
        // Twelve collects for articles 13 down to 2, inserted in that order for member 1.
        for (int article = 13; article >= 2; article--) {
            JsonObject collect = new JsonObject();
            collect.addProperty("memberId", 1);
            collect.addProperty("objectType", "1");
            collect.addProperty("objectId", String.valueOf(article));
            StubServer.instance().insert("collects", collect);
        }
        Activity collections = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MyCollectActivity.class).setup().get();
        ListView list = (ListView) collections.findViewById(R.id.listview);
        // ten of the twelve, the footer; the end of the list asks for the rest, again after a failure
        Waits.until(() -> list.getAdapter().getCount() == 11);
        // Reaching the list's end asks for the rest; with the first request refused, the count
        // reaching 13 (twelve rows + footer) shows the screen asked again.
        Waits.failingOnce("collects", () -> toTheEnd(list));
        Waits.until(() -> list.getAdapter().getCount() == 13);
        // Row 11 is the last of the twelve, the collect for article 2, whose title must be in the
        // "info" extra.
        shadowOf(list).performItemClick(11);
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(ArticleDetialActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("info").contains(StubServer.instance().byId("articles", "2").get("title").getAsString()));
    }

    @Test
    public void oldSettingsChangeNameAndAvatarAndLogOut() throws Exception {
        Waits.login("13800000001");
        ActivityController<android.huabanren.cnn.com.huabanren.activity.user.MySettingActivity> controller =
                Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MySettingActivity.class).setup();
        Activity settings = controller.get();
        settings.findViewById(R.id.setting_user_name_view).performClick();
        Activity name = Robolectric.buildActivity(SettingNameActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.setting_user_name_input)).setText("花花");
        name.findViewById(R.id.right_btn).performClick();
        Waits.until(name::isFinishing);
        // Pausing and resuming reruns the screen's resume step, which is where it shows the
        // changed name.
        controller.pause().resume();
        assertEquals("花花", ((TextView) settings.findViewById(R.id.setting_user_name)).getText().toString());

        settings.findViewById(R.id.setting_user_header_view).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        // one picture, one upload
        assertEquals(0, pick.getIntExtra("select_count_mode", -1));
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(stubserver.Api.png("avatar"));
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(avatar.getPath());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // the user leaves before the answer; the new avatar is kept all the same
        settings.finish();
        // the upload goes to the address the screen names, which the test JVM's proxy setting hands to the stand-in
        Waits.until(() -> StubServer.instance().byId("members", "1").get("headImg").getAsString().contains("/upload/"));
        Waits.until(() -> SharedPreferencesUtil.getInstance(settings).getString("UserInfo").contains("/upload/"));

        // Logging out clears the user and opens WelcomeActivity.
        settings.findViewById(R.id.login_out_btn).performClick();
        assertNull(UserInfoMannage.getInstance().getUser());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldLoginSignsInByPhoneQQAndWeChat() throws Exception {
        // Each inLogin call builds a new LoginActivity with a fresh LoginFragment, so each sign-in
        // method starts from its own screen.
        View phone = inLogin(new LoginFragment()).getView();
        ((EditText) phone.findViewById(R.id.user_name_input)).setText("13800000001");
        ((EditText) phone.findViewById(R.id.user_pwd_inout)).setText("123456");
        phone.findViewById(R.id.login_btn).performClick();
        Waits.until(() -> UserInfoMannage.getInstance().getUser() != null);
        assertEquals("小花", UserInfoMannage.getInstance().getUser().member.name);

        inLogin(new LoginFragment()).getView().findViewById(R.id.login_qq_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> UserInfoMannage.getInstance().getUser().member.name.startsWith("QQ用户"));

        inLogin(new LoginFragment()).getView().findViewById(R.id.login_weixin_btn).performClick();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c0de";
        // The WeChat answer is handed straight to WXEntryActivity.onResp, standing in for the
        // reply the WeChat SDK would deliver.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(answer);
        Waits.until(() -> UserInfoMannage.getInstance().getUser().member.name.startsWith("微信用户"));
    }

    @Test
    public void oldRegistrationSignsUpWithTheSmsCodeItSent() throws Exception {
        RegisterFragment page = inLogin(new RegisterFragment());
        // another page covers it and goes back: the page's kept view is shown again
        login.get().getSupportFragmentManager().beginTransaction().replace(R.id.login_container, new Fragment()).addToBackStack(null).commit();
        login.get().getSupportFragmentManager().executePendingTransactions();
        login.get().getSupportFragmentManager().popBackStackImmediate();
        View form = page.getView();
        ((EditText) form.findViewById(R.id.user_name_input)).setText("13900000009");
        form.findViewById(R.id.getVcode_btn).performClick();
        NotificationManager notifications = (NotificationManager) page.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The code is read from the posted notification by stripping every non-digit from its
        // text.
        String code = shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().replaceAll("\\D", "");
        ((EditText) form.findViewById(R.id.user_pwd_input)).setText("abc123");
        ((EditText) form.findViewById(R.id.user_verift_code_input)).setText(code);
        form.findViewById(R.id.register_btn).performClick();
        Waits.until(page.getActivity()::isFinishing);
        // The default name is built from the phone number's last four digits: 13900000009 gives
        // "用户0009".
        assertEquals("用户0009", UserInfoMannage.getInstance().getUser().member.name);
    }

    @Test
    public void oldAboutAndShopShowTheirPages() throws Exception {
        Activity about = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MyAboutActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // The older ShopFragment gets the same detach, attach and reload check as the current one.
        Fragment shop = host(new android.huabanren.cnn.com.huabanren.activity.mian.fragment.ShopFragment());
        shop.getFragmentManager().beginTransaction().detach(shop).commitNow();
        shop.getFragmentManager().beginTransaction().attach(shop).commitNow();
        WebView page = (WebView) shop.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("showcase/homepage"));
        assertTrue(!shadowOf(page).wasDestroyCalled());
    }
}
