/*
 * Plain stand-in for Umeng's online parameters service (not served, not rebuilt here): no
 * parameter has been set online, so every one reads as empty.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the key, while the library's agent answers from the parameters it last fetched from
     * the server.
     */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}
