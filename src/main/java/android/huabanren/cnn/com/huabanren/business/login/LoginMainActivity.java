/*
 * Login screen offering phone, QQ and WeChat sign-in. The QQ and WeChat paths each fill the shared
 * request field with an access token, an openid and an oauthType, then call loginTo, which posts
 * it to /api/oauth. On success the returned user becomes the current one in UserInfoMannage, and
 * its raw JSON is stored under UserInfo, where WelcomeActivity reads it on the next start. QQ
 * results arrive through onActivityResult and BaseUiListener. WeChat codes arrive through
 * weChatCallBack, after initQQWechat has registered this activity with WeChatManage.
 */
package android.huabanren.cnn.com.huabanren.business.login;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.constants.ThirdKey;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.manage.WeChatCallBack;
import android.huabanren.cnn.com.huabanren.domain.manage.WeChatManage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.domain.model.login.QQLoginRequest;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginMainActivity extends BaseActivity implements ApiUtil, ThirdKey, WeChatCallBack {

    private Tencent mTencent;
    private IWXAPI wxApi;
    private static final int REQUEST_UPLOAD_PIC = 1000;
    private static final int REQUEST_SET_AVATAR = 2;

    /**
     * Creates the QQ client and the WeChat API object, registers the app with WeChat, and makes
     * this activity the receiver of WeChat login codes. loginWechat relies on wxApi being set
     * here.
     */
    public void initQQWechat() {

        //QQ初始化
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        //微信初始化
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WeChatManage.getInstance().setWeChatCallBack(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightBtnClick() {

    }


    /**
     * With no valid QQ session, this starts the QQ login, whose outcome reaches BaseUiListener.
     * With a valid session it only logs out, so that tap never reaches loginTo.
     */
    public void loginQQ() {

        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        if (!mTencent.isSessionValid()) {
            showToast("请稍后...，QQ启动中");
            mTencent.login(this, "all", new BaseUiListener());
        } else {
            mTencent.logout(this);
        }
    }

    /**
     * Asks the WeChat app for an authorization code with the snsapi_userinfo scope. The code comes
     * back later through weChatCallBack, not from this call.
     */
    public void loginWechat() {
        Toast.makeText(mContext, "请稍后...，微信启动中", Toast.LENGTH_LONG).show();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "piece";
        wxApi.sendReq(req);
    }

    @Override
    public void weChatCallBack(String code) {
        // Exchanges the WeChat authorization code for an access token and openid at WeChat's OAuth
        // endpoint. It sends the app id, the app secret and the code, with grant_type set to
        // authorization_code.
        RequestParams params = new RequestParams();
        params.add("appid", "YOUR_WECHAT_APP_ID");
        params.add("secret", "YOUR_WECHAT_APP_SECRET");
        params.add("code", code);
        params.add("grant_type", "authorization_code");
        HttpUtilNew.getInstance().getForWX("https://api.weixin.qq.com/sns/oauth2/access_token?", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    // A reply containing errcode is WeChat's error form. Its errmsg is shown and
                    // no login request is made.
                    if (json.containsKey("errcode")) {
                        showToast(json.getString("errmsg"));
                    } else {

                        // A missing access_token or openid leaves that field unset rather than
                        // failing, and loginTo still sends the request.
                        request = new QQLoginRequest();
                        if (json.containsKey("access_token")) {
                            request.accessToken = json.getString("access_token");
                        }
                        if (json.containsKey("openid")) {
                            request.openid = json.getString("openid");
                        }
                        request.oauthType = "wechat";

                        loginTo();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showToast(errorMessage.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs before the buttons are wired, so wxApi exists by the time the WeChat button can be
        // tapped.
        initQQWechat();

        setContentView(R.layout.act_login_main);
        findViewById(R.id.login_cal_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.login_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone-number login screen and closes this one, so pressing back there
                // does not return here.
                startActivity(new Intent(LoginMainActivity.this, LoginActivity.class));
                finish();
            }
        });

        findViewById(R.id.qq_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginQQ();
            }
        });
        findViewById(R.id.wx_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWechat();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 with RESULT_OK closes this screen. Every other request code is passed to
        // the Tencent client, which the QQ SDK needs in order to report the login to
        // BaseUiListener.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                finish();
            }

        } else {
            if (mTencent != null) {
                mTencent.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Written by whichever third-party path completed last, and read by loginTo. It is null until
     * one of them runs.
     */
    public QQLoginRequest request;

    @Override
    public void saveUserInfo(String data) {
        // Null or empty data is not written, so an earlier stored UserInfo stays in place.
        if (!TextUtils.isEmpty(data)) {
            SharedPreferencesUtil.getInstance(this).saveString("UserInfo", data);
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("QQ登陆取消");
        }

        @Override
        public void onError(UiError error) {
            showToast(error.errorMessage);
        }

        @Override
        public void onComplete(Object response) {
            // QQ reports the login as an org.json object. If access_token or openid is missing,
            // getString throws, the stack trace is printed and loginTo is not called.
            org.json.JSONObject json = (org.json.JSONObject) response;
            request = new QQLoginRequest();
            try {
                request.accessToken = json.getString("access_token");
                request.oauthType = "qq";
                request.openid = json.getString("openid");
                loginTo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loginTo() {

        // Stops here when no third-party login has filled request yet.
        if (request == null) return;

        mProgressDialog = ToolUtil.createProgressDialog(this, "登陆中，请稍后...");
        mProgressDialog.show();
        HttpUtilNew.getInstance().post("/api/oauth", request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel result = JSON.parseObject(json.getString("result"), ResultModel.class);

                    // Only a result code equal to the string 00000 counts as success. Any other
                    // code shows the server's message and keeps this screen open.
                    if ("00000".equals(result.code)) {
                        UserInfo loginInfo = JSON.parseObject(json.getString("data"), UserInfo.class);
                        UserInfoMannage.getInstance().setUser(loginInfo);

                        Toast.makeText(LoginMainActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                        // Stores the data JSON exactly as received, not a re-serialized UserInfo,
                        // under the key that WelcomeActivity restores from.
                        saveUserInfo(json.getString("data"));
                        finish();
                    } else {
                        Toast.makeText(LoginMainActivity.this, result.message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginMainActivity.this, "解析异常", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                Toast.makeText(LoginMainActivity.this, "登陆异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cancels the progress dialog only if it still exists and is showing. It then
                // drops the reference, so the next loginTo creates a new dialog.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    mProgressDialog = null;
                }
            }
        });
    }
}
