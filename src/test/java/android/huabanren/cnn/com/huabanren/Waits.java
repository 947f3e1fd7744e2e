/*
 * Helpers for Robolectric tests against StubServer. until and settle advance the main looper's
 * clock in small steps, sleeping for real between steps so that work on other threads can finish.
 * until stops when a condition holds; settle stops when the server's served count stops changing.
 * failing and failingOnce break one server table by appending a JSON null row and removing it
 * again, so nothing else may be appended to that table until the returned action runs. login
 * stores a server token and a seeded member as the app's current user, and all and find search the
 * view tree and the fragment tree.
 */
package android.huabanren.cnn.com.huabanren;

import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, its clock going on, until the server's answers have been handled. */
public class Waits {
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            // The condition is checked with i from 0 to 301 and the method throws on the 302nd
            // false answer, after about six seconds of real sleep and thirty seconds of looper
            // time.
            if (i > 300) {
                throw new AssertionError("timed out waiting");
            }
            // The real sleep gives other threads time to post their results; idleFor then runs
            // whatever they posted, plus any delayed messages that fall due within the 100 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the calls in flight come back and be handled: ten rounds at least, and the server quiet for the last eight. */
    public static void settle() throws Exception {
        // quiet counts the rounds in a row in which served did not change, and seen starts at -1
        // so that round 0 never counts as quiet. If the count last changes in round 3, rounds 4 to
        // 11 are quiet and the loop ends after round 11; after 300 rounds it ends anyway, without
        // failing.
        for (int i = 0, seen = -1, quiet = 0; i < 10 || quiet < 8 && i < 300; i++) {
            quiet = seen == StubServer.instance().served ? quiet + 1 : 0;
            seen = StubServer.instance().served;
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Makes every call that reads this table of the stand-in server fail with a server error, until the returned action runs. */
    public static Runnable failing(String table) {
        com.google.gson.JsonArray rows = StubServer.instance().data.getAsJsonArray(table);
        // The null row stays until the returned action removes the table's last row, so any row
        // appended in between would be removed in its place.
        rows.add(com.google.gson.JsonNull.INSTANCE);
        return () -> rows.remove(rows.size() - 1);
    }

    /** A step of a test that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** Asks for the next page once while this table fails, then once more after it is back. */
    public static void failingOnce(String table, Step nextPage) throws Exception {
        Runnable back = failing(table);
        nextPage.run();
        // Settling before the row is removed lets the first request finish against the broken
        // table, so only the second request sees it whole.
        settle();
        back.run();
        nextPage.run();
    }

    /** Logs the seeded member with this phone in on the server and in the app, as LoginFragment does. */
    public static UserInfo login(String phone) {
        StubServer server = StubServer.instance();
        JsonObject member = null;
        // If several members share the phone, the last one wins; if none matches, member stays
        // null and is passed on to server.login and into the JSON as is.
        for (JsonObject m : server.list("members")) {
            if (phone.equals(m.get("mobilePhone").getAsString())) {
                member = m;
            }
        }
        // The UserInfo JSON is assembled by hand from the server's token and the member's own
        // JSON, then parsed by fastjson.
        UserInfo user = JSON.parseObject("{\"token\":\"" + server.login(member) + "\",\"member\":" + member + "}", UserInfo.class);
        UserInfoMannage.getInstance().setUser(user);
        return user;
    }

    /** The view and all the views inside it. */
    public static java.util.List<android.view.View> all(android.view.View root) {
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        views.add(root);
        // The walk is depth first with a parent ahead of its children, so the list always starts
        // with root; a view that is not a ViewGroup yields just itself.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /** The first fragment of this type among the manager's fragments and theirs. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments() == null ? java.util.Collections.<Fragment>emptyList() : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // The search is depth first, so a fragment is checked before its children and the
            // first match in list order wins; null entries and fragments that are not added are
            // not searched inside.
            T inner = fragment == null || !fragment.isAdded() ? null : find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
