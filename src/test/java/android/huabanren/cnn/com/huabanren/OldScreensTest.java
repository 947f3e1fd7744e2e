package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.MainActivity;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.ShopFragment;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.TopicFragment;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.AddTopicActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicActivity;
import android.huabanren.cnn.com.huabanren.business.topic.old.activity.TopicInfoActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.MyAboutActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer home, the shop tab, and the screens kept from older versions: each opens and shows its content. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private static final String ARTICLE = "{\"id\":\"1\",\"title\":\"春天播种的十种花\",\"description\":\"从向日葵到波斯菊\","
            + "\"created\":1489000000000,\"source\":{\"name\":\"花园日报\"},\"itemList\":[{\"type\":1,\"data\":\"春天气温回升\"}]}";

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    private static <T extends Fragment> T host(T fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Waits.settle();
        return fragment;
    }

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
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_view_pager)).getAdapter().getCount());
        NavigationView drawer = (NavigationView) home.findViewById(R.id.id_navigationview);
        assertEquals("点击登录", ((TextView) drawer.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        drawer.getMenu().performIdentifierAction(R.id.my_about, 0);
        assertEquals(MyAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getHeaderView(0).performClick();
        assertEquals("android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopTabLoadsTheShopPage() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(3);
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), ShopFragment.class) != null);
        WebView page = (WebView) Waits.find(tabs.getSupportFragmentManager(), ShopFragment.class).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("showcase/homepage"));
    }

    @Test
    public void oldTopicTabOpensATopicItsRepliesAndTheReplyForm() throws Exception {
        TopicFragment topics = host(new TopicFragment());
        ListView list = (ListView) topics.getView().findViewById(R.id.listview);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("晒晒我的花"));
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(topics.getActivity()).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());

        Activity topic = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        Waits.settle();
        assertTrue(texts(topic.getWindow().getDecorView()).contains("晒晒我的花"));
        topic.findViewById(R.id.add_topic_btn).performClick();
        Intent reply = shadowOf(topic).getNextStartedActivity();
        assertEquals(AddTopicActivity.class.getName(), reply.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddTopicActivity.class, reply).setup().get();
        assertTrue(form.findViewById(R.id.topic_input).isShown());

        Intent info = new Intent(topic, TopicInfoActivity.class).putExtra("topicinfo",
                "{\"id\":2,\"objectId\":\"1\",\"content\":\"一条回复\",\"fromMember\":{\"id\":1,\"name\":\"小花\"},\"created\":\"2017-03-09 10:00:00.0\"}");
        Activity replyScreen = Robolectric.buildActivity(TopicInfoActivity.class, info).setup().get();
        Waits.settle();
        assertTrue(texts(replyScreen.getWindow().getDecorView()).contains("一条回复"));
    }

    @Test
    public void oldArticleScreensShowTheirContent() throws Exception {
        Activity detail = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.article.act.ArticleDetialActivity.class,
                new Intent().putExtra("info", ARTICLE)).setup().get();
        Waits.settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("春天播种的十种花"));

        android.huabanren.cnn.com.huabanren.activity.mian.fragment.ArticleListFragment list =
                host(new android.huabanren.cnn.com.huabanren.activity.mian.fragment.ArticleListFragment());
        ListView rows = (ListView) list.getView().findViewById(R.id.listview);
        Waits.until(() -> rows.getAdapter().getCount() > 5);

        android.huabanren.cnn.com.huabanren.activity.ad.MainTopAdFragment banner = new android.huabanren.cnn.com.huabanren.activity.ad.MainTopAdFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("info", ARTICLE);
        banner.setArguments(args);
        host(banner).getView().findViewById(R.id.ad_image).performClick();
        assertTrue(shadowOf(banner.getActivity()).getNextStartedActivity() != null);
    }

    @Test
    public void oldUserScreensShowTheirContent() throws Exception {
        Activity about = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MyAboutActivity.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0.0"));

        Waits.login("13800000001");
        Activity settings = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MySettingActivity.class).setup().get();
        assertTrue(texts(settings.getWindow().getDecorView()).contains("小花"));
        Activity collections = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.activity.user.MyCollectActivity.class).setup().get();
        Waits.settle();
        assertTrue(((ListView) collections.findViewById(R.id.listview)).getAdapter() != null);

        Fragment shop = host(new android.huabanren.cnn.com.huabanren.activity.mian.fragment.ShopFragment());
        assertTrue(shadowOf((WebView) shop.getView().findViewById(R.id.webview)).getLastLoadedUrl().contains("showcase/homepage"));
        Fragment login = host(new android.huabanren.cnn.com.huabanren.activity.login.fragment.LoginFragment());
        assertTrue(login.getView().findViewById(R.id.login_btn).isShown());
        Fragment register = host(new android.huabanren.cnn.com.huabanren.activity.login.fragment.RegisterFragment());
        assertTrue(register.getView().findViewById(R.id.getVcode_btn).isShown());
    }
}
