/*
 * Shows the signed-in user's name, introduction and avatar, taken from the shared user manager,
 * and lets the user change them or sign out. Name and introduction are edited on another screen,
 * and onResume reloads the view so those changes appear on return. To change the avatar, the image
 * picker returns a path and upLoadImage shows a progress dialog and hands the path to the upload
 * singleton. The listener registered in onCreate then gets the url in complete, and upDataUserInfo
 * posts it, updates the manager and the view, and saves the user. onDestroy detaches that listener
 * from the singleton.
 */
package android.huabanren.cnn.com.huabanren.business.user.activity;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadFileManage;
import android.huabanren.cnn.com.huabanren.business.feed.manage.UploadListener;
import android.huabanren.cnn.com.huabanren.business.login.WelcomeActivity;
import android.huabanren.cnn.com.huabanren.business.user.model.UserInfoDataModel;
import android.huabanren.cnn.com.huabanren.business.user.request.UserInfoUpdataRequest;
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
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.Header;

import retrofit2.Call;

/**
 * 个人设置
 */
public class MySettingActivity extends BaseActivity implements ApiUtil {

    private RoundedImageView mUserHeader;
    private TextView mUserName;
    private TextView mUserIntro;
    private Button mLoginOutBtn;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;
    /**
     * Set after a successful upload in upLoadHeader; the onFinish callbacks read or reset it when
     * deciding whether to close the progress dialog.
     */
    private boolean isLoading = false;

    /**
     * Snapshot of the manager's user, refreshed by setUI on every onResume. upDataUserInfo reads
     * member.name from it, so it relies on setUI having found a user with a member.
     */
    UserInfo mUserInfo;

    /**
     * Progress reports are ignored; only complete, which carries the uploaded image url, drives
     * the profile update.
     */
    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void upLoadListener(double fraction) {

        }

        @Override
        public void complete(String url) {
            // The singleton can report completion after this screen has started finishing, or a
            // feed post's end with no url. In those cases the profile is not updated from here.
            if (isFinishing() || TextUtils.isEmpty(url))
                return;
            upDataUserInfo(url);
        }
    };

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
        // The singleton keeps this listener until onDestroy removes it, so every avatar upload
        // started here reports back through mUploadListener.
        UploadFileManage.getInstance().setListener(mUploadListener);
    }

    private void initView() {
        initTopTile();
        setTopTitleText("个人设置");

        mUserHeader = (RoundedImageView) findViewById(R.id.setting_user_header);
        mUserName = (TextView) findViewById(R.id.setting_user_name);
        mUserIntro = (TextView) findViewById(R.id.setting_user_intr);
        findViewById(R.id.login_out_btn)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        });
        findViewById(R.id.setting_user_name_view)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MySettingActivity.this, SettingNameActivity.class);
                                // The same edit screen serves both fields: true opens name
                                // editing, and false (below) opens the introduction.
                                intent.putExtra("isName", true);
                                startActivity(intent);
                            }
                        });

        findViewById(R.id.setting_user_intr_view)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MySettingActivity.this, SettingNameActivity.class);
                                intent.putExtra("isName", false);
                                startActivity(intent);
                            }
                        });

        findViewById(R.id.setting_user_header_view)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startImageSelector();
                            }
                        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreate makes edits saved on SettingNameActivity
        // show as soon as the user comes back.
        setUI();
    }

    private void setUI() {
        mUserInfo = UserInfoMannage.getInstance().getUser();

        // With no signed-in user or no member, the views keep their current content.
        if (mUserInfo != null && mUserInfo.member != null) {
            mUserName.setText(mUserInfo.member.name);
            // An empty introduction or head image leaves that view as it was instead of clearing
            // it.
            if (!TextUtils.isEmpty(mUserInfo.member.introduce))
                mUserIntro.setText(mUserInfo.member.introduce);
            if (!TextUtils.isEmpty(mUserInfo.member.headImg))
                Picasso.with(this).load(mUserInfo.member.headImg).into(mUserHeader);
        }
    }


    private void logout() {
        // Clears both the persisted "UserInfo" string and the in-memory user, so neither the next
        // launch nor other screens still see a signed-in user.
        SharedPreferencesUtil.getInstance(this).saveString("UserInfo", "");
        UserInfoMannage.getInstance().setUser(null);
        startActivity(new Intent(this, WelcomeActivity.class));
        // Finishing removes this screen, so Back from the welcome screen does not return to it.
        finish();
    }


    /**
     * 照片选择器
     */
    private void startImageSelector() {
        // The picker is started for a result and allows one image, with the camera offered as a
        // source.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // "select_result" holds the chosen file paths; each path starts its own upload,
                // and with a one-image limit that is normally a single upload.
                List<String> path = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < path.size(); i++) {
                    upLoadImage(path.get(i));
                }
            }
        } else if (requestCode == REQUEST_BINDING_MOBILE) {
            if (resultCode == 1) {
                doneBtn.setVisibility(View.VISIBLE);
                data.getStringExtra("mobile");
            }
        }
    }

    /**
     * Sends the file as multipart field "filedata" to "/upload" through HttpUtilNew; a "00000"
     * result code leads on to upDataUserInfo with the returned url, and any other code shows the
     * server's message.
     */
    private void upLoadHeader(String pathName) {
        RequestParams params = new RequestParams();
        try {
            params.put("filedata", ToolUtil.getInputStream(pathName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed by onFinish below or by upDataUserInfo's onFinish.
        showProgressDialog("请稍后，上传头像中");
        HttpUtilNew.getInstance().post("/upload", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                try {

                    JSONObject jsonObj = JSON.parseObject(content);
                    ResultModel model = JSON.parseObject(jsonObj.getString("result"), ResultModel.class);
                    if ("00000".equals(model.code)) {
                        String url = ((JSONObject) JSON.parseArray(content).get(0)).getString("url");
                        //上传信息到服务器
                        upDataUserInfo(url);
                        isLoading = true;
                    } else {
                        showToast(model.message);
                    }
                } catch (Exception e) {
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int errorCode, String content) {
                showToast("网络异常");
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                showToast("网络异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isLoading) {
                    cancelProgressDialog();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Sends only headImg, as a JSON body through a Retrofit call, with the current user's token as
     * the first argument, so the manager must hold a user when this runs.
     */
    private void upDataUserInfoFor(String url) {
        UserInfoUpDataRequest request = new UserInfoUpDataRequest();
        request.headImg = url;
        String json = GsonUtils.getGson().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UserInfoUpdataRequest userinfoRequest = ApiCreator.createApi(UserInfoUpdataRequest.class);
        Call<UserInfoDataModel> call = userinfoRequest.upData(UserInfoMannage.getInstance().getUser().token,
                body);
        call.enqueue(new MjCallback<UserInfoDataModel>() {
            @Override
            public void onResponse(UserInfoDataModel data) {
                // A response that arrives after the screen has started finishing is dropped
                // without touching views or storage.
                if (isFinishing()) {
                    return;
                }
                if (data.isResponseCodeMatch()) {
                    UserInfo info = data.data;
                    // Only member is replaced, so the token and other fields of the local user
                    // survive the update.
                    if (mUserInfo != null)
                        mUserInfo.member = info.member;
                    UserInfoMannage.getInstance().setUser(mUserInfo);
                    setUI();
                    showToast("修改成功");
                    if (!isFinishing())
                        saveUserInfo(JSON.toJSONString(mUserInfo));
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                // Runs whatever the outcome, so the upload dialog never outlives the request.
                cancelProgressDialog();
                isLoading = false;
            }
        });

    }

    /**
     * Posts the new avatar url together with the current name to "/api/member/updateInfo"; the
     * reply holds a "result" object with code and message, and a "data" object parsed as UserInfo.
     */
    private void upDataUserInfo(String url) {
        UserInfoUpDataRequest request = new UserInfoUpDataRequest();
        request.headImg = url;
        request.name = mUserInfo.member.name;
        HttpUtilNew.getInstance().post("/api/member/updateInfo", request, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObj = JSON.parseObject(content);
                    ResultModel model = JSON.parseObject(jsonObj.getString("result"), ResultModel.class);
                    // "00000" is the success code checked in every response handler here.
                    if ("00000".equals(model.code)) {
                        UserInfo info = JSON.parseObject(jsonObj.getString("data"), UserInfo.class);
                        // As in upDataUserInfoFor, only member is merged into the local user
                        // before it is stored in the manager.
                        if (mUserInfo != null)
                            mUserInfo.member = info.member;
                        UserInfoMannage.getInstance().setUser(mUserInfo);
                        setUI();
                        showToast("修改成功");
                        // Persists the merged user as JSON, so the new avatar is still there after
                        // a restart.
                        saveUserInfo(JSON.toJSONString(mUserInfo));
                    } else {
                        showToast(model.message);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing "result" or "data" key, ends here with
                    // a JSON error toast.
                    showJsonEToast();
                }
            }

            @Override
            public void onNetError(int errorCode, String content) {
                showJsonEToast();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that upLoadImage opened, on success and on failure alike.
                cancelProgressDialog();
                isLoading = false;
            }
        });
    }

    private void upLoadImage(String pathName) {
        // The dialog stays open across both steps, the file upload and the profile update, and is
        // closed in upDataUserInfo's onFinish.
        showProgressDialog("请稍后，上传头像中");
        UploadFileManage.getInstance().uploadUserHeader(pathName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener, so no later completion from the singleton calls into this
        // destroyed screen.
        UploadFileManage.getInstance().removeListener(mUploadListener);
        UploadFileManage.getInstance().setUserHeaderPath("");
    }

    /**
     * Message what 1 carries an upload response string in obj, whose "data" object holds the image
     * url. Every other what value counts as a failed upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;

                    try {
                        JSONObject jsonObj = JSON.parseObject(content);
                        ResultModel model = JSON.parseObject(jsonObj.getString("result"), ResultModel.class);
                        if ("00000".equals(model.code)) {
                            String url = JSON.parseObject(jsonObj.getString("data")).getString("url");
                            // An empty url means there is nothing to save, so only the dialog is
                            // closed.
                            if (!TextUtils.isEmpty(url))
                                upDataUserInfo(url);
                            else
                                cancelProgressDialog();
                        } else {
                            cancelProgressDialog();
                            showToast(model.message);
                        }
                    } catch (Exception e) {
                        cancelProgressDialog();
                        showJsonEToast();
                    }

                    break;
                default:
                    showToast("上传头像失败");
                    cancelProgressDialog();
                    break;
            }
        }
    };

    /**
     * Holder for a single "url" value, the same field the upload responses carry.
     */
    public class ImageUrl {
        public String url;
    }
}
