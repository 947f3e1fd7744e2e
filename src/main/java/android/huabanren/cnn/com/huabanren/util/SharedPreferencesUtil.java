/*
 * Wraps the private preferences file "user_info" for reading and writing single strings by key;
 * getInstance builds a fresh wrapper on each call, and every wrapper reads and writes the same
 * file.
 */
package android.huabanren.cnn.com.huabanren.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved strings ("UserInfo", "BaiduChannelID", ...).
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getString(String key) {
        // Gives null when the key was never saved.
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
