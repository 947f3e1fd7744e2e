/*
 * Splash screen that asks the server for the latest app version, then, after a delay, restores any
 * saved login and opens TabActivity. getVersion sends the local version. A matching response goes
 * to isVersion, which either shows the upgrade dialog or calls goToMain. Any other response, or a
 * failure, calls goToMain directly. Every choice in the dialog also ends in goToMain, so no path
 * leaves the user on this screen, except a reply that arrives while the activity is finishing.
 */
package android.huabanren.cnn.com.huabanren.business.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.login.model.AppVersionDataModel;
import android.huabanren.cnn.com.huabanren.business.login.model.AppVersionModel;
import android.huabanren.cnn.com.huabanren.business.login.request.AppVersionRequest;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import retrofit2.Call;

public class WelcomeActivity extends BaseActivity implements ApiUtil {

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initPush();
        getVersion();
    }

    private void initPush() {
    }

    private void goToMain() {

        // Waits 3000 ms after the version check settles before leaving this screen.
        findViewById(R.id.main_view).postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Skipped if the activity was destroyed during the wait, so TabActivity is
                        // not launched from a dead activity.
                        if (!isDestroyed()) {
                            // Reads the user JSON that LoginMainActivity.saveUserInfo stored under
                            // UserInfo. JSON that can't be parsed is logged, and the app goes on
                            // without setting a user.
                            String result = SharedPreferencesUtil.getInstance(WelcomeActivity.this).getString("UserInfo");
                            if (ToolUtil.isNotEmpty(result)) {
                                try {
                                    UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                                    UserInfoMannage.getInstance().setUser(userInfo);
                                } catch (Exception e) {
                                   e.printStackTrace();
                                    Log.d("login", "login-----" + e.toString());
                                }


                            }

                            // Passes this activity's own intent to TabActivity.launch, then
                            // finishes so that back does not return to the splash.
                            TabActivity.launch(WelcomeActivity.this, getIntent());
                            finish();
                        }
                    }
                });
            }
        }, 3000);
    }

    private void getVersion() {
        AppVersionRequest request = ApiCreator.createApi(AppVersionRequest.class);
        // The local version goes to the server as the int from getLocVersion, so 1.2.3 is sent as
        // 123.
        Call<AppVersionDataModel> call = request.getVersion("android", getLocVersion());
        call.enqueue(new MjCallback<AppVersionDataModel>() {
            @Override
            public void onResponse(AppVersionDataModel model) {

                // A reply that arrives after the activity began finishing is dropped and nothing
                // more happens. A failure, by contrast, still calls goToMain.
                if (!isFinishing()) {
                    if (model.isResponseCodeMatch()) {
                        isVersion(model.data);
                    } else {
                        goToMain();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                goToMain();
            }
        });
    }

    private void isVersion(AppVersionModel data) {

        // Compared part by part as numbers, so 2.0 is above 1.10 and a missing part counts as 0.
        String[] version = data.version.split("\\."), locVersion = getString(R.string.version).split("\\.");
        // newer holds the first nonzero difference, and the loop stops there. For example, server
        // 1.2 against local 1.2.1 gives 0, then 0, then 0 - 1 = -1, so no dialog is shown.
        int newer = 0;
        for (int i = 0; newer == 0 && i < Math.max(version.length, locVersion.length); i++) {
            newer = (i < version.length ? ToolUtil.stringToInt(version[i]) : 0) - (i < locVersion.length ? ToolUtil.stringToInt(locVersion[i]) : 0);
        }

        if (newer > 0) {
            showDialog(data);
        } else {
            goToMain();
        }
    }

    public String getUrl() {

        StringBuffer sb = new StringBuffer();

        sb.append("/api/version").append("device=")
            .append("android");
        return sb.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public int getLocVersion() {
        String str = getString(R.string.version);
        return getIntVersion(str);
    }

    private int getIntVersion(String str) {

        String newStr = "";
        // Drops the dots and reads the remaining digits as one number, so 1.2.3 becomes 123. A
        // string with no dot gives 100, whatever it holds.
        if (str.contains(".")) {
            String[] strs = str.replace(".", "/").split("/");
            for (String s : strs) {
                newStr += s;
            }
        }
        return TextUtils.isEmpty(newStr) ? 100 : Integer.valueOf(newStr);
    }

    private void showDialog(final AppVersionModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提示");
        builder.setMessage(model.content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToMain();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // goToMain still runs after the link is opened, so the app carries on behind whatever
            // app shows the link.
            public void onClick(DialogInterface dialog, int which) {
                //点击确定的回调
                startUrl(model);
                goToMain();
            }
        });

        // Backing out of the dialog goes on as 取消 does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                goToMain();
            }
        });
        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Hands model.url to any app that can view it. If no app can, startActivity throws
     * ActivityNotFoundException.
     */
    public void startUrl(AppVersionModel model) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(model.url));

        startActivity(intent);
    }

}
