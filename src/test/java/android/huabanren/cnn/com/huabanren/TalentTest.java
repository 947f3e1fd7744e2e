/*
 * Exercises the talent list reached from TabActivity's square page while a user is logged in:
 * following a talent, opening a member's page, and the application form that picks a category,
 * uploads a logo and submits. talents() is the shared route: it moves the tab pager to page 2,
 * waits for the FeedFragment, taps its talent button and builds TalentListActivity from the intent
 * the tabs screen started. Results are checked against the stub server's stored data, so each step
 * waits for that data to change before asserting.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedFragment;
import android.huabanren.cnn.com.huabanren.business.talent.activity.AddTalentActivity;
import android.huabanren.cnn.com.huabanren.business.talent.activity.TalentListActivity;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalentTest {

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
        // Logging in before any screen is built means every screen in these tests is created with
        // a user already present.
        Waits.login("13800000001");
    }

    private static TalentListActivity talents() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), FeedFragment.class) != null);
        Waits.settle();
        FeedFragment square = Waits.find(tabs.getSupportFragmentManager(), FeedFragment.class);
        square.getView().findViewById(R.id.feed_talent_btn).performClick();
        // The intent is read from the tabs screen because the clicked button lives in a fragment
        // hosted by that activity.
        TalentListActivity list = Robolectric.buildActivity(TalentListActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        Waits.settle();
        return list;
    }

    @Test
    public void talentsCanBeFollowedAndOpened() throws Exception {
        TalentListActivity list = talents();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // The stub data lists two talents.
        assertEquals(2, rows.getAdapter().getItemCount());
        // 小花 follows 李老师 already, not 王芳
        CourseTest.row(rows, 1).findViewById(R.id.follow_btn).performClick();
        // Reaching four follows confirms the follow request was stored on the server.
        Waits.until(() -> StubServer.instance().data.getAsJsonArray("follows").size() == 4);

        CourseTest.row(rows, 0).findViewById(R.id.follow_item_main_view).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(UserFeedActivity.class.getName(), page.getComponent().getClassName());
        // The member page receives the member's id as the int extra "FeedMemberModel"; the first
        // row opens member 3.
        assertEquals(3, page.getIntExtra("FeedMemberModel", 0));
    }

    @Test
    public void applyingAsATalentPicksACategoryUploadsALogoAndSubmits() throws Exception {
        TalentListActivity list = talents();
        // The title bar's right button opens the application form.
        list.findViewById(R.id.right_btn_btn).performClick();
        ActivityController<AddTalentActivity> screen = Robolectric.buildActivity(AddTalentActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Activity form = screen.get();
        Waits.settle();

        form.findViewById(R.id.add_group_category_view).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // List position 1 is shown as the category below, and the stored member later records it
        // as categoryId 2.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("花艺", ((TextView) form.findViewById(R.id.group_category_input)).getText().toString());

        form.findViewById(R.id.add_group_image_view).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The logo is a real temporary file holding the stub API's PNG bytes, so the form has
        // actual content behind the path it uploads.
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(stubserver.Api.png("logo"));
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(logo.getPath());
        // A RESULT_OK carrying a "select_result" list is the selector's answer the form expects;
        // the wait then confirms the server stored exactly one file.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Waits.until(() -> StubServer.instance().files.size() == 1);
        Waits.settle();

        ((EditText) form.findViewById(R.id.group_name_input)).setText("小花老师");
        // The form finishing is the signal that submission completed, so the server checks below
        // run only after that.
        form.findViewById(R.id.right_btn_btn).performClick();
        Waits.until(form::isFinishing);
        JsonObject me = StubServer.instance().byId("members", "1");
        assertEquals(2, me.getAsJsonObject("talent").get("categoryId").getAsInt());
        assertEquals("小花老师", me.get("name").getAsString());
        // The head image is the uploads prefix followed by the key of the single stored file.
        assertEquals("http://uploads.example/" + StubServer.instance().files.keySet().iterator().next(), me.get("headImg").getAsString());
        // the finished form goes, as on a device, and takes its logo path off the shared uploader
        screen.pause().stop().destroy();
    }
}
