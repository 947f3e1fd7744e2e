/*
 * Shows a long toast with the application context from GlobalConfig, doing nothing when that
 * context is null.
 */
package android.huabanren.cnn.com.huabanren.util;

import android.widget.Toast;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;

/**
 * @Description :主进程Toast
 */

public class MainToastUtil {
    public static void toast(String str){
        if (GlobalConfig.getAppContext() != null) {
            Toast.makeText(GlobalConfig.getAppContext(), str, Toast.LENGTH_LONG).show();
        }
    }
}
