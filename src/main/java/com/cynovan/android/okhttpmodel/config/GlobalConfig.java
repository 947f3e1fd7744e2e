/*
 * Process-wide static holders. ApiCreator's interceptor reads the token on every request, so
 * setting or clearing it applies to the next call without rebuilding the client.
 */
package com.cynovan.android.okhttpmodel.config;

import android.content.Context;

/**
 * Holds the application context and the logged-in user's token for the http layer.
 */
public class GlobalConfig {
    private static Context appContext;
    private static String token;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }
}
