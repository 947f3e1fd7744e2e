/*
 * Shows and edits the signed-in user's profile. Name, introduction and avatar are read from
 * UserInfoMannage on every resume, tapping the name opens a name editor, and logout wipes the
 * stored user before returning to the welcome screen. An avatar change runs picker, upLoadImage,
 * mHandler, upDataUserInfo: the image goes up as multipart via OkHttp, and the returned URL is
 * sent as the new headImg. The member data echoed back then replaces the cached user and is
 * persisted and redrawn. upLoadHeader is a second upload path over HttpUtilNew that also ends in
 * upDataUserInfo, and one progress dialog spans each chain until the step that ends it closes it.
 */
package android.huabanren.cnn.com.huabanren.activity.user;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.user.setting.SettingNameActivity;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.domain.model.setting.UserInfoUpDataRequest;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;

public class MySettingActivity extends BaseActivity implements ApiUtil {

    /**
     * Cached copy of the manager's user, refreshed by setUI; upDataUserInfo writes the new member
     * into it before handing it back to the manager.
     */
    UserInfo mUserInfo;
    private Button mLoginOutBtn;

    /**
     * Request codes that let onActivityResult tell the image picker's result apart from the
     * mobile-binding result.
     */
    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    private RoundedImageView mUserHeader;
    private TextView mUserName;
    private TextView mUserIntro;

    @Override
    public void initData() {

    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        initView();
    }

    private void initView() {
        initTopTile();
        setTopTitleText("个人设置");
        mUserHeader = (RoundedImageView) findViewById(R.id.setting_user_header);
        mUserName = (TextView) findViewById(R.id.setting_user_name);
        mUserIntro = (TextView) findViewById(R.id.setting_user_intr);

        findViewById(R.id.login_out_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        findViewById(R.id.setting_user_name_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MySettingActivity.this, SettingNameActivity.class));
            }
        });

        findViewById(R.id.setting_user_header_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageSelector();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so a name changed in SettingNameActivity shows on return here.
        setUI();
    }

    private void setUI() {
        mUserInfo = UserInfoMannage.getInstance().getUser();
        if (mUserInfo != null && mUserInfo.member != null) {
            mUserName.setText(mUserInfo.member.name);
            // An empty introduction or avatar URL leaves whatever the view already showed, such as
            // the layout's default text or image.
            if (!TextUtils.isEmpty(mUserInfo.member.introduce)) {
                mUserIntro.setText(mUserInfo.member.introduce);
            }
            if (!TextUtils.isEmpty(mUserInfo.member.headImg)) {
                Picasso.with(this).load(mUserInfo.member.headImg)
                        .into(mUserHeader);
            }
        }
    }

    private void logout() {
        // Both the persisted "UserInfo" string and the in-memory user are cleared; the screen is
        // then finished so back does not return to a logged-out profile.
        SharedPreferencesUtil.getInstance(this).saveString(
                "UserInfo", "");
        UserInfoMannage.getInstance().setUser(null);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    private void startImageSelector() {
        Intent intent = new Intent(MySettingActivity.this,
                MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置选择模式
        intent.putExtra("select_count_mode", 0);
        // The chosen paths come back in onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // Any result other than RESULT_OK, such as a cancelled pick, starts no upload.
            if (resultCode == RESULT_OK) {
                // The picker is in single mode, so one path comes back and one upload runs.
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    upLoadImage(path.get(i));
                }
            }
        } else if (requestCode == REQUEST_BINDING_MOBILE && resultCode == 1) {
            doneBtn.setVisibility(View.VISIBLE);
            data.getStringExtra("mobile");
        }
    }

    /**
     * Set when upLoadHeader hands off to upDataUserInfo, so upLoadHeader's onFinish leaves the
     * progress dialog open; upDataUserInfo's onFinish closes it and clears the flag.
     */
    private boolean isLoading = false;

    /**
     * Posts the file as a stream in the "filedata" field through HttpUtilNew. If the file cannot
     * be opened, the stack trace is printed and the request is still sent without that field.
     */
    private void upLoadHeader(final String pathName) {
        RequestParams params = new RequestParams();
        try {
            params.put("filedata", ToolUtil.getInputStream(pathName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        showProgressDialog("请稍后，上传头像中");
        HttpUtilNew.getInstance().post("/upload", params, new HttpCallback() {

                    @Override
                    public void onSuccess(String responseContent) {
                        try {
                            JSONObject json = JSON.parseObject(responseContent);
                            ResultModel result = JSON.parseObject(json.getString("result"), ResultModel.class);
                            if ("00000".equals(result.code)) {
                                String url = ((JSONObject) JSON.parseArray(responseContent).get(0)).getString("url");
                                // isLoading is set only on this branch, marking that
                                // upDataUserInfo now owns the dialog this request opened.
                                upDataUserInfo(url);
                                isLoading = true;
                            } else {
                                showToast(result.message);
                            }
                        } catch (Exception e) {
                            showJsonEToast();
                        }
                    }

                    @Override
                    public void onNetError(int statusCode, String errorMessage) {
                        showToast("网络异常");
                    }

                    @Override
                    @Deprecated
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        showToast("网络异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog only when no follow-up update was started, that is on
                        // a network error, a non-"00000" code or a parse failure.
                        if (!isLoading) {
                            cancelProgressDialog();
                            isLoading = false;
                        }
                    }

                });
    }

    public class ImageUrl {
        public String url;
    }

    /**
     * Sends an update carrying only headImg. On success the member returned in data replaces the
     * cached member, which is pushed to UserInfoMannage, redrawn and persisted.
     */
    private void upDataUserInfo(String url) {
        UserInfoUpDataRequest request = new UserInfoUpDataRequest();
        request.headImg = url;
        HttpUtilNew.getInstance().post("/api/member/updateInfo", request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    JSONObject json = JSON.parseObject(responseContent);
                    ResultModel result = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(result.code)) {
                        UserInfo loginInfo = JSON.parseObject(json.getString("data"), UserInfo.class);
                        // With no cached user the returned member is dropped and null is passed to
                        // setUser.
                        if (mUserInfo != null) {
                            mUserInfo.member = loginInfo.member;
                        }
                        UserInfoMannage.getInstance().setUser(mUserInfo);
                        setUI();
                        showToast("修改成功");
                        // Stored even when the screen was left meanwhile, so the avatar lasts.
                        saveUserInfo(JSON.toJSONString(mUserInfo));
                    } else {
                        showToast(result.message);
                    }
                } catch (Exception e) {
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
                showJsonEToast();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the dialog opened by whichever upload started the chain, on success and
                // failure alike, and clears isLoading for the next upload.
                cancelProgressDialog();
                isLoading = false;
            }
        });
    }

    // receives the upload result on the main thread: what == 1 carries the response body, otherwise the upload failed
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Message with what 1 carries the body of a 2xx response; the uploaded image's url
            // is read from that body's data.url.
            if (msg.what == 1) {
                String str = (String) msg.obj;
                try {
                    JSONObject json = JSON.parseObject(str);
                    ResultModel result = JSON.parseObject(json.getString("result"), ResultModel.class);
                    if ("00000".equals(result.code)) {
                        String url = (JSON.parseObject(json.getString("data"))).getString("url");
                        // An empty url ends the chain quietly: the dialog closes and no toast is
                        // shown.
                        if (!TextUtils.isEmpty(url)) {
                            upDataUserInfo(url);
                        } else {
                            cancelProgressDialog();
                        }
                    } else {
                        // Each failure branch closes the dialog itself, since no upDataUserInfo
                        // call will follow to do it.
                        cancelProgressDialog();
                        showToast(result.message);
                    }
                } catch (Exception jsonE) {
                    cancelProgressDialog();
                    showJsonEToast();
                }
            } else {
                showToast("上传头像失败");
                cancelProgressDialog();
            }
        }
    };

    /**
     * Uploads the file as a multipart POST in the "filedata" field. OkHttp calls back on a worker
     * thread, so results are passed to mHandler to reach the UI.
     */
    private void upLoadImage(final String pathName) {
        try {
            // Shown first so it covers the whole chain; it stays up until mHandler or
            // upDataUserInfo's onFinish closes it.
            showProgressDialog("请稍后，上传头像中");
            File file = new File(pathName);
            MediaType mediaType = MediaType.parse("image/*");
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("filedata", file.getName(), RequestBody.create(mediaType, file))
                    .build();
            Request request = new Request.Builder()
                    .url("http://203.0.113.10:8081/upload")
                    .post(requestBody).build();
            OkHttpClient client = new OkHttpClient();
            // Neither callback touches views; each reduces its outcome to a Message for mHandler.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Message msg = new Message();
                    // what 0 means failure: here a network error, and below any non-2xx status.
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response != null) {
                        Message msg = new Message();
                        if (response.isSuccessful()) {
                            // The body is read on the callback thread, because string() blocks
                            // until the whole body arrives and consumes it.
                            String str = response.body().string();
                            msg.what = 1;
                            msg.obj = str;
                        } else {
                            msg.what = 0;
                        }
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            showToast(e.toString());
        }

    }
}
