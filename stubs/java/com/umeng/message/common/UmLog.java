/*
 * Stand-in for com.umeng.message.common.UmLog, which the served push 4.2.0 lacks: writes to the
 * Android log.
 */
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
