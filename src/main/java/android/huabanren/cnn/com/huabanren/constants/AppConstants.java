/*
 * Storage paths fixed once at class load: an app folder on external storage and a cache folder
 * inside it.
 */
package android.huabanren.cnn.com.huabanren.constants;

import android.os.Environment;

public class AppConstants {
    public static final String APP_BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/android.huabanren.cnn.com.huabanren";
    public static final String CACHE_DIR = APP_BASE_DIR + "/cache";
}
