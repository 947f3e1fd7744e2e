/*
 * Drives app startup under Robolectric against the in-process stub server: the welcome screen
 * runs, and the tests read which screen it launched, building that screen from the launched intent
 * when they need it. Each test starts with no user in memory and the server reporting version
 * 1.0.0, the app's own version, so no upgrade dialog interrupts startup unless a test raises that
 * version. splashThenNext is the shared entry point. Tests that seed the "UserInfo" preference
 * before calling it check that the saved login reaches both the user manager and GlobalConfig's
 * token.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.AlertDialog;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.mian.fragment.UserFragment;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void loggedOut() throws Exception {
        // The server starts first because the next line's user reset and the version override both
        // act on state that the welcome screen's requests read.
        StubServer.start();
        // Clearing the singleton's user keeps a login left by an earlier test in the same process
        // from carrying over.
        UserInfoMannage.getInstance().setUser(null);
        // Matching the app's version keeps the welcome screen from offering an upgrade; the two
        // upgrade tests overwrite this value.
        StubServer.instance().data.getAsJsonObject("version").addProperty("version", "1.0.0");
    }

    /**
     * The wait uses peek, which leaves the intent queued, so the final get still returns it. Only
     * the intent is returned; callers that need the next screen build it themselves.
     */
    private static Intent splashThenNext() throws Exception {
        final ShadowActivity shadow = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Waits.until(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void newUserLandsOnTheTabs() throws Exception {
        Intent next = splashThenNext();
        // With nothing saved, startup goes straight to TabActivity and leaves the user null.
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserInfoMannage.getInstance().getUser());

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        // The tab bar holds one child per tab, five in all.
        assertEquals(5, ((LinearLayout) tabs.findViewById(R.id.tab_bar)).getChildCount());
        // the push library finds its own services declared: no warning
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        // The login is stored as JSON under the "UserInfo" key.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("UserInfo",
                "{\"token\":\"t-7\",\"member\":{\"id\":7,\"name\":\"小花\"}}");
        // Clearing the in-memory user again means the name asserted below can only come from the
        // preference read during startup.
        UserInfoMannage.getInstance().setUser(null);

        splashThenNext();

        assertEquals("小花", UserInfoMannage.getInstance().getUser().member.name);
        // The saved token also reaches GlobalConfig, so later requests carry it.
        assertEquals("t-7", GlobalConfig.getToken());
    }

    @Test
    public void backingOutOfTheTabsWithASavedLoginThenStartingAgainReachesTheTabs() throws Exception {
        // The saved member's name differs from the one the server returns at login, so the final
        // assertion shows the fresh login, not the saved one, filled the tab.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("UserInfo",
                "{\"token\":\"t-7\",\"member\":{\"id\":7,\"name\":\"阿七\",\"headImg\":\"http://uploads.example/img/m7.png\"}}");
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, splashThenNext()).setup();
        Waits.until(() -> Waits.find(tabs.get().getSupportFragmentManager(), UserFragment.class) != null);
        // Running the first screen through its whole lifecycle stands in for backing out of it
        // before the app is started a second time.
        tabs.pause().stop().destroy();

        // A fresh welcome screen reads the same preference and starts a second TabActivity.
        TabActivity again = Robolectric.buildActivity(TabActivity.class, splashThenNext()).setup().get();
        Waits.until(() -> Waits.find(again.getSupportFragmentManager(), UserFragment.class) != null);
        // the next login reaches the tab that is there, and no tab that is gone
        Waits.login("13800000001");
        // The name is read from the UserFragment hosted by the second screen, the only one still
        // alive.
        View me = Waits.find(again.getSupportFragmentManager(), UserFragment.class).getView();
        assertEquals("小花", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void newerVersionAsksToUpgradeAndCancelGoesOn() throws Exception {
        // 1.0.1 is above the app's 1.0.0, so the welcome screen asks before going on.
        StubServer.instance().data.getAsJsonObject("version").addProperty("version", "1.0.1");
        final ShadowActivity shadow = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
        // While the dialog is open nothing has been started: startup waits for the answer.
        assertNull(shadow.peekNextStartedActivity());

        // The negative button declines the upgrade, and startup then continues to TabActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Waits.until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionWithFewerPartsAsksToUpgradeAndBackGoesOn() throws Exception {
        // 1.1 is above the app's 1.0.0 although it has one part less
        StubServer.instance().data.getAsJsonObject("version").addProperty("version", "1.1");
        // Same route as the test above; only the version string and the way the dialog is
        // dismissed differ.
        final ShadowActivity shadow = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // the back key cancels the dialog
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Cancelling leads to the same next screen as the negative button does.
        Waits.until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(TabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
