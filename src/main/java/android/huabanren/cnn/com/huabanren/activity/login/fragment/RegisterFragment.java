/*
 * Handles phone-number sign-up in two stages: SMSSDK sends and checks an SMS code for the number
 * typed in, and only after the code is accepted is the phone and password posted to the member
 * register API. SMSSDK reports back through one shared eventHandler, which hops to the UI thread
 * before showing toasts, starting the countdown or calling onRegister. The inflated view is kept
 * across view destruction, so setup runs once and later returns only re-register the handler. The
 * Timer countdown and the time field together drive the label on the get-code button.
 */
package android.huabanren.cnn.com.huabanren.activity.login.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.business.login.LoginActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.constants.ThirdKey;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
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

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc：会员注册
 */

public class RegisterFragment extends BaseFragment implements ThirdKey,ApiUtil{

    private Button mGetVcodeBtn;
    private Button mRegisterBtn;
    private EditText mNameInput;
    private EditText mPwdInput;
    private EditText mVcodeInput;

    /**
     * One watcher is shared by all three inputs, so an edit in any field re-checks every field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means a field holding only spaces counts as empty and keeps the register
            // button disabled.
            if (!TextUtils.isEmpty(mNameInput.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mPwdInput.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mVcodeInput.getText().toString().trim())) {
                mRegisterBtn.setEnabled(true);
            } else {
                mRegisterBtn.setEnabled(false);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is returned as is, and mUseOld tells
        // onActivityCreated not to repeat setup on it.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
            return fragmentBaseContainerView;
        } else {
            mUseOld = false;
            fragmentBaseContainerView = inflater.inflate(R.layout.fra_register, null);
            return fragmentBaseContainerView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup must run only on a freshly inflated view; re-running it would add duplicate
        // listeners and text watchers.
        if (!mUseOld) {
            initSMSSDK();
            initView();
            initListener();
        } else {
            // The kept view comes back: its handler was unregistered in onDestroyView.
            SMSSDK.registerEventHandler(eventHandler);
        }
    }

    private void initSMSSDK() {
        SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, final Object data) {
                super.afterEvent(event, result, data);
                // Any result that is not complete, for any event, goes to onVCodeFailed with data
                // treated as a Throwable.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        onVCodeSucceed();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        onGetVCodeSucceed();

                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    onVCodeFailed(data);
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
        // Its result also passes through eventHandler, which acts only on the two
        // verification-code events when they complete.
        SMSSDK.getSupportedCountries();
    }

    /**
     * Posts to the UI thread, and does nothing once the fragment has no activity.
     */
    private void onVCodeFailed(final Object data) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Throwable throwable = (Throwable) data;
                        // The throwable message is read as JSON holding a "description" field; if
                        // it is not such JSON, the exception is swallowed and no toast is shown.
                        JSONObject object = JSON.parseObject(throwable.getMessage());
                        showToast(object.getString("description"));
                    }catch (Exception e){

                    }
                }
            });
    }

    private void onVCodeSucceed() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reached only after SMSSDK accepts the submitted code, so the server call
                    // never happens without a verified number.
                    onRegister();
                }
            });
    }


    private void onGetVCodeSucceed() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("获取验证码成功");
                    // Starts the per-second countdown on the get-code button once the code has
                    // been sent.
                    showTimeView();
                }
            });
    }

    @Override
    public void initData() {

    }

    private void initView() {
        mGetVcodeBtn = (Button) findViewById(R.id.getVcode_btn);
        mRegisterBtn = (Button) findViewById(R.id.register_btn);
        mNameInput = (EditText) findViewById(R.id.user_name_input);
        mPwdInput = (EditText) findViewById(R.id.user_pwd_input);
        mVcodeInput = (EditText) findViewById(R.id.user_verift_code_input);
        // Stays disabled until the watcher sees all three fields filled.
        mRegisterBtn.setEnabled(false);
        mGetVcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone field is checked here; the code is requested for mainland China
                // numbers, country code "86".
                if (TextUtils.isEmpty(mNameInput.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else {
                    getVCode();
                }
            }
        });

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field needs no check here, because the button is enabled only while all
                // three fields are filled; submitting the code leads to onRegister via
                // eventHandler.
                if (TextUtils.isEmpty(mPwdInput.getText().toString().trim())) {
                    showToast("密码不能为空");
                } else {
                    //提交验证
                    SMSSDK.submitVerificationCode("86", mNameInput.getText().toString().trim(), mVcodeInput.getText().toString().trim());
                }
            }
        });

        mNameInput.addTextChangedListener(mTextWatcher);
        mPwdInput.addTextChangedListener(mTextWatcher);
        mVcodeInput.addTextChangedListener(mTextWatcher);

    }

    private void initListener() {

    }

    private void getVCode() {
        SMSSDK.getVerificationCode("86", mNameInput.getText().toString().trim());
        // The counter is reset when the request is sent, and the countdown that reads it starts
        // only when the send succeeds.
        time = 60;
    }

    @Override
    public void onDestroyView() {
        // Unregistered here and registered again in onActivityCreated when the kept view comes
        // back, so each view lifetime has exactly one registration.
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The countdown stops with the page.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the request from the trimmed phone and password; onSuccess, onNetError and onFinish
     * share mProgressDialog with this method.
     */
    private void onRegister() {
        RegisterRequestModel registerRequestModel = new RegisterRequestModel();
        registerRequestModel.mobilePhone = mNameInput.getText().toString().trim();
        registerRequestModel.password = mPwdInput.getText().toString().trim();

        // The dialog opened here is closed and cleared in onFinish.
        mProgressDialog = ToolUtil.createProgressDialog(getActivity(),"请稍后，登录中");
        mProgressDialog.show();

        HttpUtilNew.getInstance().post("/api/member/register",registerRequestModel,new HttpCallback(){
            @Override
            public void onSuccess(String responseContent) {
                try{
                    JSONObject object = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(object.getString("result"), ResultModel.class);
                    // Only result code "00000" counts as success; the "data" object is then stored
                    // both as a UserInfo and as raw JSON through LoginActivity before the activity
                    // closes.
                    if("00000".equals(resultModel.code)){
                        UserInfo userInfo = JSON.parseObject(object.getString("data"), UserInfo.class);
                        UserInfoMannage.getInstance().setUser(userInfo);
                        ((LoginActivity)getActivity()).saveUserInfo(object.getString("data"));
                        getActivity().finish();
                    }
                    else {
                        showToast(resultModel.message);
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showJsonEToast();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Checked because onFinish sets the field to null after closing the dialog.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * Sends the same register call through a new Volley queue, with phone and password passed as
     * form parameters from getParams, and parses the reply the same way as onRegister.
     */
    public void onRegisterNew(){
        RequestQueue mRequestQueue = Volley.newRequestQueue(getActivity());
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, getAbsoluteUrl("/api/member/register"), new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try{
                    JSONObject object = JSON.parseObject((String)o);
                    ResultModel resultModel = JSON.parseObject(object.getString("result"), ResultModel.class);
                    if("00000".equals(resultModel.code)){
                        UserInfo userInfo = JSON.parseObject(object.getString("data"), UserInfo.class);
                        UserInfoMannage.getInstance().setUser(userInfo);
                        ((LoginActivity)getActivity()).saveUserInfo(object.getString("data"));
                        getActivity().finish();
                    }
                    else {
                        showToast(resultModel.message);
                    }
                }catch (Exception e){

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows the Volley error message directly, with no progress dialog involved.
                showToast(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map getParams() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("mobilePhone",mNameInput.getText().toString().trim());
                paramsMap.put("password",mPwdInput.getText().toString().trim());
                return paramsMap;
            }
        };
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Seconds left on the get-code countdown; it holds -1 until a code is first requested.
     */
    private int time = -1;
    EventHandler eventHandler;
    private Timer mTimer;

    private void showTimeView() {
        // The timer is created only once; later successful requests just reset time, which the
        // running task keeps reading.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new MyTimeTask(), 0, 1000);
        }
    }

    /**
     * Runs every second on the Timer thread and moves each label update to the UI thread.
     */
    private class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            if (RegisterFragment.this.isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can be detached between posting the
                        // runnable and its run.
                        if (RegisterFragment.this.isAdded()) {
                            mGetVcodeBtn.setText(time + "S");
                            time--;
                            // With time set to 60, the label reads 60S, 59S … 0S over 61 ticks;
                            // then the button is enabled and relabelled, and each later tick sets
                            // the label again.
                            if (time < 0) {
                                mGetVcodeBtn.setEnabled(true);
                                mGetVcodeBtn.setText("获取验证码");
                            }
                        }
                    }
                });
            }
        }
    }
}
