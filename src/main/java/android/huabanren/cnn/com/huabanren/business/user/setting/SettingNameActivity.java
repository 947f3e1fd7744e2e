/*
 * Lets the signed-in member edit either their nickname or their intro in a single text field, then
 * posts the change to the server. onCreate reads the "isName" extra to choose the mode, the title
 * and the prefilled value from the user cached in UserInfoMannage. The title bar's right button
 * runs onRightBtnClick, which validates the input before calling upDataUserInfo. On a success code
 * the returned member replaces the cached one, is passed as JSON to saveUserInfo, and the screen
 * closes.
 */
package android.huabanren.cnn.com.huabanren.business.user.setting;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.domain.model.setting.UserInfoUpDataRequest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Screen for editing the member nickname, or the intro when "isName" is false; the title bar's
 * right button submits it.
 */
public class SettingNameActivity extends BaseActivity implements ApiUtil {
    UserInfo mUserInfo;
    boolean isName;
    EditText mUserNameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting_name);

        initTopTile();

        // Defaults to true, so an intent without the extra edits the nickname.
        isName = getIntent().getBooleanExtra("isName", true);
        setTopTitleText(isName ? "修改昵称" : "修改简介");
        rightBtn.setText("保存");
        rightBtn.setVisibility(View.VISIBLE);

        mUserInfo = UserInfoMannage.getInstance().getUser();

        mUserNameInput = (EditText) findViewById(R.id.setting_user_name_input);

        // With no cached user or member the field starts empty.
        if (mUserInfo != null && mUserInfo.member != null)
            mUserNameInput.setText(isName ? mUserInfo.member.name : mUserInfo.member.introduce);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightBtnClick() {
        // Only the nickname must be non-empty; an intro can be cleared and is sent as an empty
        // string after trimming.
        if (isName && TextUtils.isEmpty(mUserNameInput.getText().toString().trim())) {
            Toast.makeText(SettingNameActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();

            return;
        }
        // The comparison uses the trimmed text, so "Tom " is rejected when the stored name is
        // "Tom".
        if (isName && mUserNameInput.getText().toString().trim().equals(mUserInfo.member.name)) {
            Toast.makeText(SettingNameActivity.this, "不能和旧昵称相同", Toast.LENGTH_LONG).show();

            return;
        }

        upDataUserInfo();

    }

    private void upDataUserInfo() {
        UserInfoUpDataRequest request = new UserInfoUpDataRequest();
        // Each request sets just one of the two fields, matching the current mode.
        if (isName) {
            request.name = mUserNameInput.getText().toString().trim();
        } else {
            request.introduce = mUserNameInput.getText().toString().trim();
        }

        HttpUtilNew.getInstance().post("/api/member/updateInfo", request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                    // "00000" in the result object marks success; any other code shows the
                    // server's message and keeps the screen open.
                    if ("00000".equals(resultModel.code)) {
                        UserInfo userInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
                        // Only the member part of the cached user is replaced, so its other fields
                        // are kept.
                        if (mUserInfo != null)
                            mUserInfo.member = userInfo.member;
                        UserInfoMannage.getInstance().setUser(mUserInfo);
                        Toast.makeText(SettingNameActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        // Stored even when the screen was left meanwhile, so the name lasts.
                        saveUserInfo(JSON.toJSONString(mUserInfo));
                        if (!isFinishing()) {
                            finish();
                        }
                    } else {
                        Toast.makeText(SettingNameActivity.this, resultModel.message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any failure while parsing or updating, such as a missing "result" object,
                    // ends here.
                    Toast.makeText(SettingNameActivity.this, "解析异常", Toast.LENGTH_LONG).show();
                }
            }

            // Network errors give no feedback, and the screen stays open for another try.
            @Override
            public void onNetError(int statusCode, String errorMessage) {

            }
        });
    }
}
