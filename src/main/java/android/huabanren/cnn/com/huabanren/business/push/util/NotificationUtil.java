/*
 * Turns a parsed push into a status-bar notification whose tap opens the welcome screen, or the
 * tab screen when this app's package owns the top task. sendNotification builds and posts the
 * notification. getIntent records the push in MsgInfoManage and attaches it, with its object id
 * and type, to the launch Intent. isRunningForeground compares the top task's package with the
 * fixed name from getPackageName.
 */
package android.huabanren.cnn.com.huabanren.business.push.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.push.model.PushInfoData;
import android.huabanren.cnn.com.huabanren.business.user.manage.MsgInfoManage;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.List;

public class NotificationUtil {
    public static void sendNotification(Context context, PushInfoData pushInfoData) {

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the default sound is requested, and auto-cancel removes the notification once it is
        // tapped; title and text come straight from the push body.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setContentIntent(getIntent(context,pushInfoData))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(pushInfoData.body.title)
                .setContentText(pushInfoData.body.text)
                .setWhen(System.currentTimeMillis());
        // The fixed id 1 means each new push replaces the notification still shown instead of
        // stacking beside it.
        manager.notify(1, builder.build());
    }

    private static PendingIntent getIntent(Context context, PushInfoData pushInfoData) {
        // Starts out aimed at the welcome screen and switches to TabActivity only when this app is
        // on top at the moment the notification is built, not when it is tapped.
        Intent intentActivity = new Intent(context, WelcomeActivity.class);
        if (isRunningForeground(context)) {
            intentActivity.setClass(context, TabActivity.class);
        }

        // The push is stored and flagged as new while the notification is built, before any tap
        // happens.
        MsgInfoManage.getInstance().setData(pushInfoData);
        MsgInfoManage.getInstance().setHasNewMsg(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PushInfoData",pushInfoData);
        intentActivity.putExtras(bundle);

        intentActivity.putExtra("objectId", pushInfoData.extra.objectId);
        intentActivity.putExtra("objectType", pushInfoData.extra.objectType);
        // FLAG_UPDATE_CURRENT puts this push's extras into the PendingIntent kept for the activity.
        return PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the package of its top activity alone decides the
        // result.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // No task means the app is not in front.
        if (tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo topTask = tasks.get(0);
        ComponentName componentInfo = topTask.topActivity;
        String currentPackageName = componentInfo.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(getPackageName())) {
            return true;
        }

        return false;
    }

    /**
     * 获取当前包名的方法——不同与Context.getPackageName()
     *
     * @return
     */
    public static String getPackageName() {
        // A fixed string, not read from a Context; isRunningForeground only returns true when the
        // top activity's package equals it exactly.
        return "android.huabanren.cnn.com.huabanren";
    }
}
