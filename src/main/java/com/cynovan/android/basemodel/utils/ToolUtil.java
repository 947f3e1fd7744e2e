/*
 * The screen-size and date helpers pass straight through to the app's util.ToolUtil; only
 * course-time formatting and MD5 hashing are computed here.
 */
package com.cynovan.android.basemodel.utils;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Sizes and texts for the screens; the shared ones are the app's util.ToolUtil.
 */
public class ToolUtil {

    public static int dp2px(Context context, float dp) {
        return android.huabanren.cnn.com.huabanren.util.ToolUtil.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return android.huabanren.cnn.com.huabanren.util.ToolUtil.getScreenWidth(context);
    }

    public static String stringToData(String created) {
        return android.huabanren.cnn.com.huabanren.util.ToolUtil.stringToData(created);
    }

    /**
     * A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String getCourseTime(int seconds) {
        // Example: 3725 gives h 1, m 2 and s 5, so "1:02:05"; 125 gives "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // The fixed locale keeps the digits the same whatever the device locale is.
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String getCourseTime(String title, int seconds) {
        return title + "  " + getCourseTime(seconds);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number non-negative, and %032x restores leading zeros that
            // BigInteger would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
