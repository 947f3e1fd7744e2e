/*
 * Plain stand-in for the QQ sign-in SDK (a sign-in service, not rebuilt here): login asks the user
 * to authorise in a dialog and answers with a new access token and this device's openid, which the
 * app then sends to its own server; nothing reaches QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String mAppId;
    private String mAccessToken;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mAccessToken != null;
    }

    public void login(final Activity activity, String scope, final IUiListener listener) {
        new AlertDialog.Builder(activity).setTitle("QQ登录").setMessage("授权登录？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mAccessToken = UUID.randomUUID().toString();
                            String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            // Carries only access_token and openid, while the real SDK's answer
                            // also holds fields such as expires_in.
                            JSONObject response = new JSONObject();
                            response.put("access_token", mAccessToken);
                            response.put("openid", "qq-" + mAppId + "-" + device);
                            listener.onComplete(response);
                        } catch (JSONException e) {
                            listener.onError(new UiError(-1, e.getMessage(), null));
                        }
                    }
                }).show();
    }

    public void logout(Context context) {
        mAccessToken = null;
    }

    /**
     * Empty because login answers through its own dialog; the real SDK hands the QQ result to the
     * listener here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
