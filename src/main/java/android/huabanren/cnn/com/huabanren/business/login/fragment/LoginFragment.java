/*
 * Builds the phone-and-password login page and posts the trimmed values to the login endpoint when
 * the button is tapped. The button stays disabled until both fields hold non-blank text. The view
 * is inflated once and reused: onCreateView records in mUseOld whether a kept view came back, and
 * onActivityCreated wires views and listeners only on first inflation. On a success result code,
 * the response's data becomes a UserInfo, is stored in UserInfoMannage and in shared preferences
 * under "UserInfo", and the host activity finishes. Otherwise the server's message is shown, and a
 * progress dialog covers the whole request.
 */
package android.huabanren.cnn.com.huabanren.business.login.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseFragment;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.domain.model.login.RegisterRequestModel;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 登录fragment
 */
public class LoginFragment extends BaseFragment  implements ApiUtil {
    private EditText mNameInput;
    private EditText mPwdInput;
    private Button   loginBtn;
    private EditText mVcodeInput;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view still held from an earlier onCreateView is returned unchanged, so field contents
        // survive and no second inflation happens.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
        } else {
            mUseOld = false;
            fragmentBaseContainerView = inflater.inflate(R.layout.fra_login, container, false);
        }
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a freshly inflated view is wired, because running this again on a kept view would
        // add a second TextWatcher to each field.
        if (!mUseOld) {
            initView();
            initListener();
        }
    }

    private void initView(){
        mNameInput = (EditText) findViewById(R.id.user_name_input);
        mPwdInput = (EditText) findViewById(R.id.user_pwd_inout);
        // Both fields share one watcher, so an edit in either one re-checks both.
        mPwdInput.addTextChangedListener(mTextWatcher);
        mNameInput.addTextChangedListener(mTextWatcher);
        loginBtn = (Button) findViewById(R.id.login_btn);
        // The button starts disabled because afterTextChanged only runs after an edit, and the
        // fields start empty.
        loginBtn.setEnabled(false);
    }

    private void initListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        Log.d("login" , "logining-----");
        RegisterRequestModel postModel = new RegisterRequestModel();
        postModel.mobilePhone = mNameInput.getText().toString().trim();
        postModel.password = mPwdInput.getText().toString().trim();
        // The dialog is kept in the field so that onFinish can cancel it once the request ends
        // either way.
        mProgressDialog = ToolUtil.createProgressDialog(getActivity(),"请稍后，登录中");
        mProgressDialog.show();
        HttpUtilNew.getInstance().post("/api/member/login", postModel, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                Log.d("login" , "login-----" + responseContent);
                try {
                    JSONObject responseJson = JSON.parseObject(responseContent);
                    // The response is read as an object holding a "result" object (code, message)
                    // and a "data" string. Any exception from parsing or from the branches below
                    // is caught and its text shown as a toast.
                    ResultModel resultModel = JSON.parseObject(responseJson.getString("result"),ResultModel.class);
                    if("00000".equals(resultModel.code)) {
                        Log.d("login" , "login-----onSuccess");
                        UserInfo user = JSON.parseObject(responseJson.getString("data"), UserInfo.class);
                        UserInfoMannage.getInstance().setUser(user);
                        // The raw "data" JSON string is stored, not a re-serialized UserInfo.
                        saveUserInfo(responseJson.getString("data"));
                        getActivity().finish();
                    }else{
                        showToast(resultModel.message);
                    }
                }catch (Exception e){
                    showToast(e.toString());
                }
            }

            @Override
            public void onNetError(int errorNo, String strMsg) {
                showJsonEToast();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The field is nulled after cancelling, so a later onFinish finds no stale dialog.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    mProgressDialog = null;
                }
            }
        });
    }

    public void saveUserInfo(String data) {
        // Empty data is skipped, so a previously stored "UserInfo" value is never overwritten with
        // an empty string.
        if (!TextUtils.isEmpty(data)) {
            Log.d("login" , "login-----onSuccess save");
            SharedPreferencesUtil.getInstance(getActivity()).saveString("UserInfo", data);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are trimmed, so a password of "   " keeps the button disabled even
            // though the field is not empty.
            if (!TextUtils.isEmpty(mNameInput.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mPwdInput.getText().toString().trim())
                    ) {
                loginBtn.setEnabled(true);
            } else{
                loginBtn.setEnabled(false);
            }
        }
    };

}
