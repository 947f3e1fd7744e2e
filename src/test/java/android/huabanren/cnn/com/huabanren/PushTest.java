/*
 * Robolectric tests that feed push messages to MyPushIntentService and check the notification it
 * posts and what tapping it opens. The setup starts StubServer and reports a running task topped
 * by TabActivity, so the app counts as in front. deliver builds the message JSON, runs onMessage
 * and reads back notification 1; push replays that notification's saved intent into a TabActivity
 * and returns the activity it starts. The second test empties the task list, and the notification
 * then targets WelcomeActivity instead.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.FeedDetailActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.push.MyPushIntentService;
import android.huabanren.cnn.com.huabanren.business.user.activity.UserFeedActivity;
import android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        // the app is in front, as a device's task list would say
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top activity of the only running task is TabActivity, which is what the service
        // checks to decide that the app is already open.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), TabActivity.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** Delivers an Umeng message and returns the notification it leaves. */
    private static Notification deliver(String text, String objectId, String objectType) throws Exception {
        // The body title and text become the notification; extra.objectId and extra.objectType
        // decide what a tap opens, and msg_id is derived from the object id, e.g. "m-4".
        String message = "{\"msg_id\":\"m-" + objectId + "\",\"display_type\":\"custom\",\"body\":{\"title\":\"花伴\",\"text\":\"" + text
                + "\"},\"extra\":{\"objectId\":\"" + objectId + "\",\"objectType\":\"" + objectType + "\"}}";
        MyPushIntentService service = Robolectric.setupService(MyPushIntentService.class);
        service.onMessage(service, new Intent().putExtra("body", message));
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each delivery is read back from notification id 1.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(text, shadowOf(shown).getContentText().toString());
        return shown;
    }

    /** Delivers an Umeng message and taps the notification it leaves; returns what that opens. */
    private static Intent push(String text, String objectId, String objectType) throws Exception {
        Notification shown = deliver(text, objectId, objectType);
        // The PendingIntent's saved intent is what a tap would send; TabActivity receives it and
        // starts the target screen.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, tap).setup().get();
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void tappingAPushOpensTheFeedOrMemberItNames() throws Exception {
        // objectType "5" opens FeedDetailActivity with the object id as the FeedModel string, and
        // also flags a new message.
        Intent feed = push("阿明评论了你的动态", "4", "5");
        assertEquals(FeedDetailActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("4", feed.getStringExtra("FeedModel"));
        assertTrue(MsgInfoManage.getInstance().hasNewMsg());

        // objectType "7" opens UserFeedActivity; the id, sent as the string "2", arrives as an int
        // extra.
        Intent member = push("阿明关注了你", "2", "7");
        assertEquals(UserFeedActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(2, member.getIntExtra("FeedMemberModel", 0));
    }

    @Test
    public void aPushWhileTheAppHasNoTaskStartsItFromTheSplash() throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With no tasks the app counts as not running.
        shadowOf(manager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        Notification shown = deliver("阿明关注了你", "2", "7");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
