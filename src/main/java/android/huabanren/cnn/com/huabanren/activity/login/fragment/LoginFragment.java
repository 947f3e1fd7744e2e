/*
 * Drives the login screen through three routes: a phone number and password posted to the member
 * login endpoint, a QQ authorization whose token and openid are forwarded, and a WeChat
 * authorization code that is first swapped at the WeChat OAuth endpoint for a token and openid.
 * Both third-party routes fill the shared request field and then call loginTo, which posts it to
 * the oauth endpoint. Both server calls handle the reply the same way. A "00000" result code
 * stores the parsed UserInfo in UserInfoMannage, hands the raw data JSON to
 * LoginActivity.saveUserInfo and finishes the activity, while any other code shows the server
 * message. The view is inflated once and reused, so setup in onActivityCreated runs only when it
 * is first created.
 */
package android.huabanren.cnn.com.huabanren.activity.login.fragment;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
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
import android.huabanren.cnn.com.huabanren.domain.model.login.RegisterRequestModel;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 描述：登陆fragment<br>
 */
public class LoginFragment extends BaseFragment implements ApiUtil, ThirdKey, IWXAPIEventHandler,WeChatCallBack {
    /**
     * The trimmed text of this field is sent as mobilePhone in initData.
     */
    private EditText mNameInput;// 用户名
    private EditText mPwdInput;//密码
    private EditText mVcodeInput;//验证码
    private Button loginBtn;
    //qq登陆以及微信登陆
    private ImageButton loginQQBtn, loginWeiXinBtn;
    //微信api
    private IWXAPI wxApi;

    //qq登陆api
    //腾讯相关
    private Tencent mTencent;

    private static final int REQUEST_UPLOAD_PIC = 1000;
    private static final int REQUEST_SET_AVATAR = 2;

    /**
     * 初始化微信和qq
     */
    public void initQQWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        // Only called from onActivityCreated for a freshly inflated view, so wxApi stays null
        // until then and loginWechat relies on it being set.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Makes this fragment the receiver of the WeChat authorization code, which reaches
        // weChatCallBack through WeChatManage rather than through onResp.
        WeChatManage.getInstance().setWeChatCallBack(this);
    }


    /**
     * 调用qq，进行认证操作
     */
    public void loginQQ() {
        // Creates the client here if initQQWechat has not run yet, so the calls below never hit a
        // null mTencent.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        }
        // A tap while the session is still valid logs out instead of logging in, so repeated taps
        // switch between the two.
        if (!mTencent.isSessionValid()) {//没有登陆过或者授权已过期，重新登录，其他做操作
            showToast("请稍后...，QQ启动中");
            // The result reaches BaseUiListener only because onActivityResult below forwards
            // activity results to mTencent.
            mTencent.login(getActivity(), "all", new BaseUiListener());
        } else {
            //登出操作
            mTencent.logout(getActivity());
        }
    }

    /**
     * 定义监听器
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            showToast("QQ登陆取消");
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete(Object response) {
            // The QQ SDK hands over an org.json object, not a fastjson one. A missing key throws,
            // the exception is only printed, and no server login follows.
            org.json.JSONObject jsonObject = (org.json.JSONObject) response;
            // Replaces any earlier request, so loginTo always sends the latest authorization.
            request = new QQLoginRequest();
            try {
                request.accessToken = jsonObject.getString("access_token");
                request.oauthType = "qq";
                request.openid = jsonObject.getString("openid");
                loginTo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the QQ and WeChat flows; each successful authorization replaces it just before
     * loginTo reads it.
     */
    public QQLoginRequest request;

    /**
     * 微信登陆方法
     */
    public void loginWechat() {
        Toast.makeText(mContext, "请稍后...，微信启动中", Toast.LENGTH_LONG).show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "piece";//授权认证成功之后，第三方要原封不动地带回这个state
        // The code comes back asynchronously through weChatCallBack, not as a return value.
        wxApi.sendReq(req);
    }


    //微信回调信息

    @Override
    public void weChatCallBack(final String code) {
        // Swaps the one-time code for an access token and openid; getForWX sends these as query
        // parameters of the given URL.
        RequestParams params = new RequestParams();
        params.add("appid", "YOUR_WECHAT_APP_ID");
        params.add("secret", "YOUR_WECHAT_APP_SECRET");
        params.add("code", code);
        params.add("grant_type", "authorization_code");
        HttpUtilNew.getInstance().getForWX(
                "https://api.weixin.qq.com/sns/oauth2/access_token?", params,
                new HttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        //此处要做请求回来的results的解析操作
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // An error reply carries errcode and errmsg instead of a token; its
                            // message is shown and loginTo is not called.
                            if (jsonObject.containsKey("errcode")) {
                                Toast.makeText(getActivity(), jsonObject.getString("errmsg"), Toast.LENGTH_LONG).show();
                            } else {
                                request = new QQLoginRequest();
                                // Missing keys leave the fields null, and loginTo still posts the
                                // request with oauthType set.
                                if (jsonObject.containsKey("access_token")) {
                                    request.accessToken = jsonObject.getString("access_token");
                                }
                                if (jsonObject.containsKey("openid")) {
                                    request.openid = jsonObject.getString("openid");
                                }
                                request.oauthType = "wechat";
                                loginTo();
                            }
                        } catch (Exception e) {
                            // Covers unparseable replies; the request is not sent.
                            showJsonEToast();
                        }
                    }

                    @Override
                    public void onNetError(int errorCode, String message) {
                        Toast.makeText(getActivity(), "errorMessage=" + message.toString(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //微信第三方开发者一般不处理此回调
    }


    @Override
    public void onResp(BaseResp baseResp) {
        //微信第三方开发者一般不处理此回调
    }


    /**
     * 处理qq回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the QQ listener is never called.
        if (mTencent != null) mTencent.onActivityResult(requestCode, resultCode, data);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are trimmed, so whitespace-only input keeps the button off. For example,
            // name "138" with password "  " leaves it disabled.
            if (!TextUtils.isEmpty(mNameInput.getText().toString().trim()) && !TextUtils.isEmpty(mPwdInput.getText().toString().trim())) {//账号和密码都不为空
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setEnabled(false);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view inflated earlier. mUseOld tells onActivityCreated to skip setup, so
        // listeners and SDK clients are not registered twice.
        if (null != fragmentBaseContainerView) {
            mUseOld = true;
            return fragmentBaseContainerView;
        }

        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_login, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mUseOld) {
            initView();
            initListener();
            initQQWechat();
        }
    }

    private void initView() {
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginQQBtn = (ImageButton) findViewById(R.id.login_qq_btn);
        loginWeiXinBtn = (ImageButton) findViewById(R.id.login_weixin_btn);
        // Starts disabled; only mTextWatcher turns it on, once both fields hold non-blank text.
        loginBtn.setEnabled(false);
        mNameInput = (EditText) findViewById(R.id.user_name_input);
        mPwdInput = (EditText) findViewById(R.id.user_pwd_inout);
        // Both fields share one watcher because it re-checks both fields on every edit.
        mPwdInput.addTextChangedListener(mTextWatcher);
        mNameInput.addTextChangedListener(mTextWatcher);
    }

    private void initListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when the watcher has enabled the button, so both values are
                // non-empty after trimming.
                initData();
            }
        });
        loginWeiXinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWechat();
            }
        });
        loginQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginQQ();
            }
        });
    }

    @Override
    public void initData() {
        RegisterRequestModel requestParams = new RegisterRequestModel();
        // Trimmed the same way the watcher checks it, so the sent value matches what enabled the
        // button.
        requestParams.mobilePhone = mNameInput.getText().toString().trim();
        requestParams.password = mPwdInput.getText().toString().trim();
        mProgressDialog = ToolUtil.createProgressDialog(LoginFragment.this.getActivity(), "请稍后，登录中");
        mProgressDialog.show();
        // The path is relative; HttpUtilNew supplies the host.
        HttpUtilNew.getInstance().post("/api/member/login", requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    //登陆请求操作
                    final JSONObject jsonObject = JSON.parseObject(result);
                    // The reply holds a "result" object with code and message and, on success, a
                    // "data" object. A missing or malformed part throws into the catch, which
                    // shows the JSON error toast.
                    ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        UserInfo loginInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
                        UserInfoMannage.getInstance().setUser(loginInfo);
                        ((LoginActivity) getActivity()).saveUserInfo(jsonObject.getString("data"));
                        getActivity().finish();
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception e) {
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int errorCode, String message) {
                // Network failures show the same toast as a parse failure.
                showJsonEToast();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened before the post and clears the field, so the next
                // attempt creates a fresh one.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.cancel();
                    mProgressDialog = null;
                }
            }
        });
    }

    public void loginTo() {
        // The field is null only until the first QQ or WeChat authorization completes; before
        // that, nothing is sent.
        if (request != null) {
            // Shares mProgressDialog with initData; onFinish below cancels whichever dialog the
            // field holds when the reply arrives.
            mProgressDialog = ToolUtil.createProgressDialog(getActivity(), "登陆中，请稍后...");
            mProgressDialog.show();
            HttpUtilNew.getInstance().post("/api/oauth", request, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                        if ("00000".equals(resultModel.code)) {
                            UserInfo loginInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
                            UserInfoMannage.getInstance().setUser(loginInfo);
                            Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_LONG).show();
                            // Skips saving and finishing once the fragment is detached, because
                            // getActivity() then returns null; the user is already stored in
                            // UserInfoMannage above.
                            if (getActivity() != null) {
                                ((LoginActivity) getActivity()).saveUserInfo(jsonObject.getString("data"));
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(getActivity(), resultModel.message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Parse failures here show a local message instead of showJsonEToast.
                        Toast.makeText(getActivity(), "解析异常", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNetError(int statusCode, String errorMessage) {
                    Toast.makeText(getActivity(), "登陆异常", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mProgressDialog != null) {
                        // Cancels only a dialog still showing; the field is cleared either way.
                        if (mProgressDialog.isShowing()) mProgressDialog.cancel();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }
}
