/*
 * Robolectric tests of the group and club screens, each flow run once for groups and once for
 * clubs with different expected counts and names. Screen wraps one ActivityController. tap
 * performs a click, pauses and stops the current screen, then builds the started screen from the
 * recorded intent; back restarts and resumes the screen left behind. In this way a chain of
 * screens keeps the lifecycle order a real back stack would have. discover enters from the
 * square's header buttons, and open picks a group or club row by name. Between the group and club
 * runs, StubServer.start() is called again, as loggedOut does before each test.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.AddFeedActivity;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedFragment;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups and clubs: the same flows on their two sets of screens. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;

        /**
         * Only the controller is passed in; the activity is taken from it once, so later lifecycle
         * calls on the controller act on the same activity.
         */
        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }

        View view(int id) {
            return activity.findViewById(id);
        }

        RecyclerView list() {
            return (RecyclerView) view(R.id.recyclerview);
        }

        /** Taps, and opens the screen that starts while this one goes to the back. */
        Screen tap(View tapped) throws Exception {
            // The click must start a screen; if it starts none, the intent is null and the next
            // lines fail.
            tapped.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The current screen is paused and stopped before the next one is set up, matching the
            // order in which a real screen goes to the back.
            controller.pause().stop();
            Screen next = new Screen(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            Waits.settle();
            return next;
        }

        void back() throws Exception {
            // Only valid after tap has stopped this screen, because restart follows stop in the
            // activity lifecycle.
            controller.restart().resume();
            Waits.settle();
        }
    }

    private static Screen discover(boolean group) throws Exception {
        // Same route as FeedTest's feedPage, but the TabActivity controller is kept so that tap
        // can pause and stop the tabs when the group or club discovery screen opens.
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        ((ViewPager) tabs.get().findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        Waits.until(() -> Waits.find(tabs.get().getSupportFragmentManager(), FeedFragment.class) != null);
        Waits.settle();
        FeedFragment square = Waits.find(tabs.get().getSupportFragmentManager(), FeedFragment.class);
        return new Screen(tabs).tap(square.getView().findViewById(group ? R.id.feed_group_btn : R.id.feed_club_btn));
    }

    private static Screen open(Screen list, String name) throws Exception {
        // Position 0 is the header, so the search starts at 1. The first row whose name matches is
        // opened through its main view.
        for (int i = 1; i < list.list().getAdapter().getItemCount(); i++) {
            View row = CourseTest.row(list.list(), i);
            if (name.equals(((TextView) row.findViewById(R.id.group_item_name)).getText().toString())) {
                return list.tap(row.findViewById(R.id.group_main_view));
            }
        }
        throw new AssertionError("no " + name);
    }

    private static void discoverMineAndHot(boolean group) throws Exception {
        Waits.login("13800000002");
        Screen discover = discover(group);
        // Discovery shows the header plus two groups (3) or the header plus one club (2). The
        // member logged in as 13800000002 has one group or club of their own and one hot entry.
        assertEquals(group ? 3 : 2, discover.list().getAdapter().getItemCount());
        Screen mine = discover.tap(discover.view(R.id.my_group_btn));
        assertEquals(1, mine.list().getAdapter().getItemCount());
        discover.back();
        Screen hot = discover.tap(discover.view(R.id.group_hot_btn));
        assertEquals(1, hot.list().getAdapter().getItemCount());
        discover.back();
        Screen detail = open(discover, group ? "阳台花园" : "花艺俱乐部");
        assertEquals(group ? "阳台花园" : "花艺俱乐部", ((TextView) detail.view(R.id.group_name)).getText().toString());
        // header and the one post made in it
        assertEquals(2, detail.list().getAdapter().getItemCount());
    }

    @Test
    public void groupsAndClubsAreFoundMineAndHot() throws Exception {
        discoverMineAndHot(true);
        StubServer.start();
        discoverMineAndHot(false);
    }

    @Test
    public void discoveryOpenedForClubsListsTheClubs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        android.huabanren.cnn.com.huabanren.business.group.activity.FeedGroupActivity.launch(from, false);
        Screen clubs = new Screen(Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.business.group.activity.FeedGroupActivity.class,
                shadowOf(from).getNextStartedActivity()).setup());
        Waits.settle();
        // the header, then the one club
        assertEquals(2, clubs.list().getAdapter().getItemCount());
        assertEquals("花艺俱乐部", ((TextView) CourseTest.row(clubs.list(), 1).findViewById(R.id.group_item_name)).getText().toString());
    }

    private static void joinShareMembersAndPost(boolean group) throws Exception {
        Waits.login("13800000001");
        Screen detail = open(discover(group), group ? "多肉小组" : "花艺俱乐部");
        // Member 13800000001 is not yet in the chosen group or club, so the join button shows.
        // Joining reveals the post button, and the settings button must then be visible too.
        assertEquals(View.VISIBLE, detail.view(R.id.join_group_btn).getVisibility());
        detail.view(R.id.join_group_btn).performClick();
        Waits.until(() -> detail.view(R.id.group_add_feed_btn).getVisibility() == View.VISIBLE);
        Waits.settle();
        assertEquals(View.VISIBLE, detail.view(R.id.group_setting_btn).getVisibility());

        detail.view(R.id.right_btn_btn).performClick();
        // The share button opens a chooser intent rather than a particular screen, so only the
        // action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail.activity).getNextStartedActivity().getAction());

        RecyclerView strip = (RecyclerView) detail.view(R.id.group_member_recyclerview);
        // The last entry of the member strip opens the full member list: two members in the group,
        // three in the club.
        Screen members = detail.tap(CourseTest.row(strip, strip.getAdapter().getItemCount() - 1).findViewById(R.id.group_member_header_image));
        assertEquals(group ? 2 : 3, members.list().getAdapter().getItemCount());
        detail.back();

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "p.png"))) {
            out.write(stubserver.Api.png("p"));
        }
        // One picture is picked from DCIM through the group's own post button. The post is then
        // sent from the editor and must show up in this detail list.
        detail.view(R.id.group_add_feed_btn).performClick();
        Waits.settle();
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.settle();
        Intent edit = shadowOf(detail.activity).getNextStartedActivity();
        assertEquals(AddFeedActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(AddFeedActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.feed_input)).setText("入群第一帖");
        editor.findViewById(R.id.right_btn).performClick();
        Waits.until(() -> detail.list().getAdapter().getItemCount() == (group ? 2 : 3));
        JsonObject post = StubServer.instance().byId("feeds", "7");
        // Post 7 is the new one; its objectId is the id of the group or club it was posted into, 2
        // or 101 here.
        assertEquals(group ? 2 : 101, post.get("objectId").getAsInt());
    }

    @Test
    public void joiningThenSharingListingMembersAndPostingInto() throws Exception {
        joinShareMembersAndPost(true);
        StubServer.start();
        joinShareMembersAndPost(false);
    }

    private static void createEditDissolveAndQuit(boolean group) throws Exception {
        Waits.login("13800000002");
        Screen discover = discover(group);
        // The item count is recorded first, because creating a group or club must add one row and
        // dissolving it must bring the count back to this value.
        int before = discover.list().getAdapter().getItemCount();
        Screen create = discover.tap(discover.view(R.id.right_btn_btn));
        ((EditText) create.view(R.id.group_name_input)).setText("新组");
        ((EditText) create.view(R.id.group_intro_input)).setText("一起种花");
        create.view(R.id.add_group_category_view).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 0, 0);
        create.view(R.id.right_btn_btn).performClick();
        Waits.until(create.activity::isFinishing);
        discover.back();
        assertEquals(before + 1, discover.list().getAdapter().getItemCount());

        Screen detail = open(discover, "新组");
        Screen edit = detail.tap(detail.view(R.id.group_setting_btn));
        ((EditText) edit.view(R.id.group_name_input)).setText("新组改名");
        edit.view(R.id.right_btn_btn).performClick();
        Waits.until(edit.activity::isFinishing);
        detail.back();
        Waits.until(() -> "新组改名".equals(((TextView) detail.view(R.id.group_name)).getText().toString()));

        Screen dissolve = detail.tap(detail.view(R.id.group_setting_btn));
        dissolve.view(R.id.q_group_btn).performClick();
        Waits.until(dissolve.activity::isFinishing);
        // Dissolving from the settings screen also finishes the detail screen below it, so
        // discovery is the next screen resumed.
        assertTrue(detail.activity.isFinishing());
        discover.back();
        assertEquals(before, discover.list().getAdapter().getItemCount());

        // a member who is not the manager quits
        Waits.login("13800000001");
        Screen joined = open(discover, group ? "阳台花园" : "花艺俱乐部");
        // Member 13800000001 already belongs to the group but not to the club, so for clubs the
        // test joins first, and settings only appears after that.
        if (!group) {
            joined.view(R.id.join_group_btn).performClick();
            Waits.until(() -> joined.view(R.id.group_setting_btn).getVisibility() == View.VISIBLE);
        }
        Screen quit = joined.tap(joined.view(R.id.group_setting_btn));
        quit.view(R.id.q_group_btn).performClick();
        Waits.until(quit.activity::isFinishing);
        // After quitting, the detail screen shows the join button again.
        assertEquals(View.VISIBLE, joined.view(R.id.join_group_btn).getVisibility());
    }

    @Test
    public void managersCreateEditAndDissolveAndMembersQuit() throws Exception {
        createEditDissolveAndQuit(true);
        StubServer.start();
        createEditDissolveAndQuit(false);
    }
}
