/*
 * Hands out one shared Gson instance, created when the class loads.
 */
package android.huabanren.cnn.com.huabanren.util;

import com.google.gson.Gson;

public class GsonUtils
{
    private static Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
