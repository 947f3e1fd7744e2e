/*
 * Plain stand-in for Youzan's shop SDK helper (a payment service, not rebuilt here): WeChat pay
 * links are caught and answered as unpaid; other pages load as usual.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

public class YouzanJsHelper {

    public static boolean handlerWapWeixinPay(Activity activity, String url) {
        // The library opens WeChat to pay; this only shows a toast.
        if (url != null && (url.startsWith("weixin://") || url.contains("wx.tenpay.com"))) {
            Toast.makeText(activity, "未支付：微信支付不可用", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static void setWebReady(WebView webView) {
    }
}
