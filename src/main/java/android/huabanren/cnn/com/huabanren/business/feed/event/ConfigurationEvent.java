/*
 * Carries a Configuration as an event payload: onConfigurationChanged stores it and getNewConfig
 * returns it, or null if nothing has been stored yet.
 */
package android.huabanren.cnn.com.huabanren.business.feed.event;

import android.content.res.Configuration;

public class ConfigurationEvent {

    private Configuration newConfig;

    public void onConfigurationChanged(Configuration newConfig) {
        this.newConfig = newConfig;
    }

    public Configuration getNewConfig() {
        return newConfig;
    }
}
