/*
 * Plain stand-in for Mob's SMS SDK (an SMS service, not rebuilt here): a code asked for is "sent"
 * as a notification on this device, and only that code, for that phone, passes the check.
 */
package cn.smssdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> SENT = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Context sContext;

    /**
     * The appKey and appSecret are ignored here, whereas Mob's SDK uses them to sign in to its
     * service.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
        sContext = context.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    private static void fire(int event, int result, Object data) {
        for (EventHandler handler : new ArrayList<>(HANDLERS)) {
            handler.afterEvent(event, result, data);
        }
    }

    public static void getSupportedCountries() {
        fire(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, new ArrayList<>(Arrays.asList("86")));
    }

    /**
     * The code is shown as a notification on this device, and the handlers are told at once on the
     * calling thread; Mob's SDK sends a real SMS through its service instead.
     */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        SENT.put(country + phone, code);
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("sms", "短信", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(sContext, "sms");
        } else {
            builder = new android.app.Notification.Builder(sContext);
        }
        manager.notify(phone.hashCode(), builder.setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle("短信").setContentText("验证码：" + code).build());
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && code.equals(SENT.get(country + phone))) {
            SENT.remove(country + phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":468,\"description\":\"验证码错误\"}"));
        }
    }
}
