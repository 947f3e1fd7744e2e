/*
 * Stand-in for ShareSDK's ShareUtils (not served by any registry): hands the title, text and link
 * on to Android's share sheet (ACTION_SEND).
 */
package cn.sharesdk.share;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

public class ShareUtils {

    public static void showShare(Context context, ShareInfo info, FragmentManager fm) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.mTitle, info.mText, info.mUrl}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.mTitle).putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
