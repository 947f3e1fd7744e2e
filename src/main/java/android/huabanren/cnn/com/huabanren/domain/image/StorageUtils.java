/*
 * Checks whether the device's primary external storage is mounted and, on the first successful
 * check, caches its root path and the app cache directory in static fields shared by every caller.
 * The path fields start null and are read directly by other code.
 */
package android.huabanren.cnn.com.huabanren.domain.image;

import android.annotation.SuppressLint;
import android.huabanren.cnn.com.huabanren.constants.AppConstants;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Environment;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class StorageUtils {
    public static int count = 0;
    public static String[] paths;
    public static String[] labels;

    // Internal and external storage paths.
    public static String internalSDcardPath = null;
    public static ArrayList<String> externalSDcardPaths = new ArrayList<String>();

    public static String internalDownloadPath = null;
    public static ArrayList<String> externalDownloadPaths = new ArrayList<String>();

    public static void determineStorageUtils() {

    }

    public StorageUtils() {

    }

    private static ArrayList<String> sVold = new ArrayList<>();


    /**
     * Returns true only when the storage state equals MEDIA_MOUNTED; when it is not mounted, the
     * cached paths stay as they were.
     */
    public static final boolean isInternalSDcardAvaliable() {
        boolean canRead = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            canRead = true;
            // Runs only while the path is blank, so later calls keep the first values.
            if (ToolUtil.isBlank(internalSDcardPath)) {
                internalSDcardPath = Environment.getExternalStorageDirectory().getPath();
                internalDownloadPath = AppConstants.CACHE_DIR;
            }
        }
        return canRead;
    }
}
