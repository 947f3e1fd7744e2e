/*
 * Covers the "我" tab: phone login, SMS registration, QQ and WeChat sign-in, the menu rows, the
 * message list, settings and logout, all against the stub server. The field tabs holds the
 * TabActivity that me() builds, so started(tabs.get()) and the pause or resume of tabs only work
 * after me() has run. started() is the general step: it takes the next intent an activity queued,
 * resolves the class named in it and builds that screen, so a chain of taps reads as one screen
 * leading to the next. Tests needing a user call Waits.login first; the rest start logged out.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.UserFragment;
import android.huabanren.cnn.com.huabanren.business.user.activity.MySettingActivity;
import android.huabanren.cnn.com.huabanren.business.user.setting.SettingNameActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.wxapi.WXEntryActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Null until me() runs; each call replaces it with a new screen.
     */
    private ActivityController<TabActivity> tabs;

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    /**
     * A new TabActivity is built on every call, so calling this twice in one test leaves the
     * earlier screen alive and points tabs at the later one.
     */
    private ListView me() throws Exception {
        tabs = Robolectric.buildActivity(TabActivity.class).setup();
        ((ViewPager) tabs.get().findViewById(R.id.tab_viewpager)).setCurrentItem(4);
        Waits.until(() -> Waits.find(tabs.get().getSupportFragmentManager(), UserFragment.class) != null);
        // Page 4 of the pager hosts UserFragment, whose list is the menu.
        return (ListView) Waits.find(tabs.get().getSupportFragmentManager(), UserFragment.class).getView().findViewById(R.id.listview);
    }

    /** Opens the screen that {@code from} has just started. */
    private static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is loaded by reflection, so any Activity can be opened
        // this way. If nothing was started, getNextStartedActivity returns null and this line
        // throws a NullPointerException.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Waits.settle();
        return screen;
    }

    /**
     * Clicks a view, then opens whatever screen that click started from the given activity.
     */
    private static Activity tap(Activity from, View tapped) throws Exception {
        tapped.performClick();
        return started(from);
    }

    /** Row {@code row} of the "我" menu, below its header. */
    private Activity menu(int row) throws Exception {
        // Position 0 is the header, so row r is position r + 1: menu(0) opens the followed list,
        // menu(3) collections, menu(5) about; position 5, used directly below, is the messages
        // row.
        shadowOf(me()).performItemClick(row + 1);
        return started(tabs.get());
    }

    private LoginActivity phoneLogin() throws Exception {
        ListView menu = me();
        // The header's view comes straight from the adapter and is clicked; while logged out it
        // opens LoginMainActivity.
        menu.getAdapter().getView(0, null, menu).performClick();
        Activity chooser = started(tabs.get());
        assertEquals(LoginMainActivity.class, chooser.getClass());
        LoginActivity login = (LoginActivity) tap(chooser, chooser.findViewById(R.id.login_phone_btn));
        // The chooser finishes itself once phone login has been opened.
        assertTrue(chooser.isFinishing());
        return login;
    }

    private static View page(LoginActivity login, int tab) throws Exception {
        login.findViewById(tab).performClick();
        Waits.settle();
        // Fragment 0 is taken for login_tab and fragment 1 for any other id, so the pages must be
        // held in login-then-register order.
        return login.getSupportFragmentManager().getFragments().get(tab == R.id.login_tab ? 0 : 1).getView();
    }

    @Test
    public void phoneLoginRefusesAWrongPasswordThenLogsInAndIsKept() throws Exception {
        LoginActivity login = phoneLogin();
        View form = page(login, R.id.login_tab);
        ((EditText) form.findViewById(R.id.user_name_input)).setText("13800000001");
        ((EditText) form.findViewById(R.id.user_pwd_inout)).setText("wrong");
        // A wrong password leaves the user null and shows the error toast that the wait looks for.
        form.findViewById(R.id.login_btn).performClick();
        Waits.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfoMannage.getInstance().getUser());

        ((EditText) form.findViewById(R.id.user_pwd_inout)).setText("123456");
        form.findViewById(R.id.login_btn).performClick();
        Waits.until(login::isFinishing);
        assertEquals("小花", UserInfoMannage.getInstance().getUser().member.name);
        // A successful login stores the user JSON under "UserInfo", the same key StartTest seeds
        // for startup.
        assertTrue(SharedPreferencesUtil.getInstance(login).getString("UserInfo").contains("小花"));
        // The header intro is read after a pause and resume of the tabs screen built before the
        // login.
        tabs.pause().resume();
        assertEquals("爱花的人", ((TextView) tabs.get().findViewById(R.id.user_intro)).getText().toString());
    }

    @Test
    public void registrationTakesOnlyTheSmsCodeItSent() throws Exception {
        LoginActivity login = phoneLogin();
        View form = page(login, R.id.register_tab);
        ((EditText) form.findViewById(R.id.user_name_input)).setText("13900000009");
        // The code the test needs is taken from the notification posted when the code is
        // requested.
        form.findViewById(R.id.getVcode_btn).performClick();
        NotificationManager notifications = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification sms = shadowOf(notifications).getAllNotifications().get(0);
        // Stripping every non-digit leaves only the code from the notification text.
        String code = shadowOf(sms).getContentText().toString().replaceAll("\\D", "");

        ((EditText) form.findViewById(R.id.user_pwd_input)).setText("abc123");
        ((EditText) form.findViewById(R.id.user_verift_code_input)).setText(code.equals("1000") ? "1001" : "1000");
        form.findViewById(R.id.register_btn).performClick();
        Waits.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.user_verift_code_input)).setText(code);
        form.findViewById(R.id.register_btn).performClick();
        Waits.until(login::isFinishing);
        // A new member is named after the phone's last four digits, so 13900000009 gives "用户0009".
        assertEquals("用户0009", UserInfoMannage.getInstance().getUser().member.name);
        // the finished screen goes, and its page's SMS handler with it, as on a device
        login.getSupportFragmentManager().beginTransaction().remove(login.getSupportFragmentManager().getFragments().get(1)).commitNow();
    }

    @Test
    public void qqLoginSignsInThroughTheServer() throws Exception {
        ListView menu = me();
        menu.getAdapter().getView(0, null, menu).performClick();
        Activity chooser = started(tabs.get());
        chooser.findViewById(R.id.qq_login_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(chooser::isFinishing);
        assertTrue(UserInfoMannage.getInstance().getUser().member.name.startsWith("QQ用户"));
        // The new user's token is also the one GlobalConfig now holds.
        assertEquals(UserInfoMannage.getInstance().getUser().token, GlobalConfig.getToken());
    }

    @Test
    public void wechatLoginExchangesTheAppsCodeAndSignsIn() throws Exception {
        ListView menu = me();
        menu.getAdapter().getView(0, null, menu).performClick();
        Activity chooser = started(tabs.get());
        chooser.findViewById(R.id.wx_login_btn).performClick();
        // the WeChat app's answer, as its SDK hands it to the entry screen
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c0de";
        // The entry screen is only created, and onResp is called on it directly with the code
        // "c0de", standing in for the WeChat app's reply.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(answer);
        Waits.until(chooser::isFinishing);
        assertTrue(UserInfoMannage.getInstance().getUser().member.name.startsWith("微信用户"));
    }

    @Test
    public void menuRowsOpenCollectionsMessagesFollowsLikedFeedsAndAbout() throws Exception {
        Waits.login("13800000001");
        Activity followed = menu(0);
        RecyclerView people = (RecyclerView) followed.findViewById(R.id.recyclerview);
        // The logged-in member follows one member.
        assertEquals(1, people.getAdapter().getItemCount());
        // unfollow 李老师, then open him
        CourseTest.row(people, 0).findViewById(R.id.follow_btn).performClick();
        // The unfollow is confirmed by the server's follows array shrinking to two.
        Waits.until(() -> StubServer.instance().data.getAsJsonArray("follows").size() == 2);
        // The row is still listed after unfollowing, and the member page it opens offers "关注"
        // again.
        Activity member = tap(followed, CourseTest.row(people, 0).findViewById(R.id.follow_item_main_view));
        assertEquals("关注", ((TextView) member.findViewById(R.id.right_btn)).getText().toString());

        Activity fans = menu(1);
        assertEquals(1, ((RecyclerView) fans.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        Activity liked = menu(2);
        assertEquals(0, ((RecyclerView) liked.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        Activity about = menu(5);
        // The about screen shows the app's version prefixed with "V".
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void collectionsListAndOpenCollectedArticlesByKind() throws Exception {
        Waits.login("13800000001");
        // Twelve collected articles are added, with ids 13 down to 2, all of object type "1".
        for (int article = 13; article >= 2; article--) {
            com.google.gson.JsonObject collect = new com.google.gson.JsonObject();
            collect.addProperty("memberId", 1);
            collect.addProperty("objectType", "1");
            collect.addProperty("objectId", String.valueOf(article));
            StubServer.instance().insert("collects", collect);
        }
        Activity collections = menu(3);
        ListView list = (ListView) collections.findViewById(R.id.listview);
        // ten of the twelve, the footer; the end of the list asks for the rest, again after a failure
        Waits.until(() -> list.getAdapter().getCount() == 11);
        Waits.failingOnce("collects", () -> OldScreensTest.toTheEnd(list));
        // Thirteen entries are all twelve articles plus the footer.
        Waits.until(() -> list.getAdapter().getCount() == 13);
        // Positions 10 and 11 are the eleventh and twelfth articles, and they open different
        // detail screens, one for text and one for video.
        shadowOf(list).performItemClick(10);
        assertEquals("android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailActivity",
                shadowOf(collections).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(11);
        assertEquals("android.huabanren.cnn.com.huabanren.business.article.act.ArticleDetailForVideoActivity",
                shadowOf(collections).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesListOpensTheirObjectAndClearTheRedDot() throws Exception {
        Waits.login("13800000001");
        // The copy of message 1 keeps its other fields but gets object type 1 and a new text, and
        // is stored as an extra message.
        com.google.gson.JsonObject notice = StubServer.instance().byId("messages", "1").deepCopy();
        notice.addProperty("object_type", 1);
        notice.addProperty("text", "你收藏的文章更新了");
        StubServer.instance().insert("messages", notice);
        // Setting the flag before me() builds the menu means the row is drawn with its red dot.
        android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage.getInstance().setHasNewMsg(true);
        ListView menu = me();
        // Position 5 is the messages row: menu row 4, below the header.
        View messageRow = menu.getAdapter().getView(5, null, menu);
        assertEquals(View.VISIBLE, messageRow.findViewById(R.id.msg_red).getVisibility());
        shadowOf(menu).performItemClick(5);
        Activity messages = started(tabs.get());
        // A freshly built row after the list was opened shows the dot gone, so opening it cleared
        // the flag.
        assertEquals(View.GONE, menu.getAdapter().getView(5, null, menu).findViewById(R.id.msg_red).getVisibility());

        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview);
        // a notice of another kind, the feed's comment, the follow
        assertEquals(3, list.getAdapter().getItemCount());
        // the follow's row, shown again for the other notice, shows neither a button nor a picture
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        // One holder is bound first to the follow notice and then to the other notice, so the
        // second assertion checks that rebinding hides the button the follow made visible.
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.msg_follow_btn).getVisibility());
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.msg_follow_btn).getVisibility());
        // Row 1, the feed's comment, opens FeedDetailActivity.
        CourseTest.row(list, 1).findViewById(R.id.msg_main_view).performClick();
        assertEquals("android.huabanren.cnn.com.huabanren.business.feed.activity.FeedDetailActivity",
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberPageVideoHasItsSoundInFullscreen() throws Exception {
        // A bare Activity is enough to call launch from, which opens member 4's page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity.launch(from, 4);
        RecyclerView list = (RecyclerView) started(from).findViewById(R.id.recyclerview);
        int played = 0;
        // The loop starts at position 1, leaving position 0 out.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            com.shuyu.gsyvideoplayer.GSYVideoPlayer player = (com.shuyu.gsyvideoplayer.GSYVideoPlayer) CourseTest.row(list, i).findViewById(R.id.custom_videoplayer_standard);
            if (player.getVisibility() == View.VISIBLE) {
                player.getFullscreenButton().performClick();
                // Entering fullscreen must leave the manager unmuted; backFromWindowFull then
                // exits before the next row is tried.
                assertTrue(!com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isNeedMute());
                com.shuyu.gsyvideoplayer.GSYVideoPlayer.backFromWindowFull(from);
                played++;
            }
        }
        // Exactly one row of member 4's list shows a player.
        assertEquals(1, played);
    }

    @Test
    public void settingsChangeNameIntroAndAvatarAndLogOut() throws Exception {
        Waits.login("13800000001");
        ListView menu = me();
        // The header, once logged in, opens the member's own page, whose right button leads to
        // settings.
        Activity page = tap(tabs.get(), menu.getAdapter().getView(0, null, menu));
        page.findViewById(R.id.right_btn).performClick();
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        Activity settings = screen.get();
        Waits.settle();

        Activity name = tap(settings, settings.findViewById(R.id.setting_user_name_view));
        ((EditText) name.findViewById(R.id.setting_user_name_input)).setText("花花");
        name.findViewById(R.id.right_btn).performClick();
        Waits.until(name::isFinishing);
        SettingNameActivity intro = (SettingNameActivity) tap(settings, settings.findViewById(R.id.setting_user_intr_view));
        // The intro is edited on SettingNameActivity with the same input as the name, filled with
        // the current intro.
        assertEquals("爱花的人", ((EditText) intro.findViewById(R.id.setting_user_name_input)).getText().toString());
        ((EditText) intro.findViewById(R.id.setting_user_name_input)).setText("只种月季");
        intro.findViewById(R.id.right_btn).performClick();
        Waits.until(intro::isFinishing);
        assertEquals("花花", StubServer.instance().byId("members", "1").get("name").getAsString());
        assertEquals("只种月季", StubServer.instance().byId("members", "1").get("introduce").getAsString());

        settings.findViewById(R.id.setting_user_header_view).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        // The avatar picker is limited to a single image.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(stubserver.Api.png("avatar"));
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(avatar.getPath());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The wait ends once the server's head image path contains "image", showing the upload
        // reached the member.
        Waits.until(() -> StubServer.instance().byId("members", "1").get("headImg").getAsString().contains("image"));

        settings.findViewById(R.id.login_out_btn).performClick();
        // Logout clears the user and token before its click returns, then starts WelcomeActivity.
        assertNull(UserInfoMannage.getInstance().getUser());
        assertNull(GlobalConfig.getToken());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the finished screen goes, as on a device, and takes its avatar path off the shared uploader
        screen.pause().stop().destroy();
    }
}
