/*
 * Stateless static helpers grouped around display metrics, string checks and turning a creation
 * time into a caption. getSorText passes its time through stringToData, which accepts either epoch
 * milliseconds or a date string. The display helpers read density and width from the given
 * context's resources, or from the system's when the context is null.
 */
package android.huabanren.cnn.com.huabanren.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for sizes, texts and dates.
 */
public class ToolUtil {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The dialog is only built, not shown; the caller shows and dismisses it, and the user can
        // cancel it with back.
        dialog.setCancelable(true);
        return dialog;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * resources(context).getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    /**
     * Adapters may be built before they have a context; the system's metrics serve them then.
     */
    private static Resources resources(Context context) {
        return context == null ? Resources.getSystem() : context.getResources();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, a string of only spaces counts as blank here.
        return str == null || str.trim().length() == 0;
    }

    public static int stringToInt(String str) {
        try {
            // Dots are removed before parsing, so "1.5" becomes 15; null, text or an out-of-range
            // number ends in the catch and gives 0.
            return Integer.parseInt(str.replace(".", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static InputStream getInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(new File(path));
    }

    /**
     * The first IPv4 address of this device that is not the loopback, or "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only four-byte addresses are IPv4, so IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading the interfaces is printed and the method falls through to
            // the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getSorText(String sourceName, long created) {
        return getSorText(sourceName, String.valueOf(created));
    }

    /**
     * "source  date" as shown under a title.
     */
    public static String getSorText(String sourceName, String created) {
        return (sourceName == null ? "" : sourceName + "  ") + stringToData(created);
    }

    /**
     * A creation time, as milliseconds or as "yyyy-MM-dd HH:mm:ss", shown as "yyyy-MM-dd HH:mm".
     */
    public static String stringToData(String created) {
        if (isEmpty(created)) {
            return "";
        }
        // A string of digits only is taken as epoch milliseconds and formatted in the default time
        // zone; a negative number has a '-' and so takes the string branch.
        if (TextUtils.isDigitsOnly(created)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(created)));
        }
        // Keeping the first 16 characters cuts "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm";
        // shorter strings pass through unchanged.
        return created.length() > 16 ? created.substring(0, 16) : created;
    }
}
