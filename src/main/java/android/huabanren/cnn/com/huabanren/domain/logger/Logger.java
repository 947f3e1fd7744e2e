/*
 * Static wrapper over android.util.Log: e logs an error under the caller's tag, and log writes a
 * debug line under "Logger".
 */
package android.huabanren.cnn.com.huabanren.domain.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
