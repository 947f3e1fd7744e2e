/*
 * Lets a logged-in user write a reply with optional pictures and post it against the objectId
 * passed in the starting Intent. Picked image paths sit in images after a placeholder at index 0
 * and are shown in a four column grid: the first cell opens the picker, and any other cell removes
 * its picture. Publishing runs sendTopic, which uploads each picked file with OkHttp. Results
 * reach the main thread through mHandler, the returned URLs gather in imageUrl, and once their
 * count equals the number of picks, initData posts the reply with them. Without pictures the reply
 * is posted at once.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.activity;

import android.content.Intent;
import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.base.BaseActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.feed.view.FeedItemDecoration;
import android.huabanren.cnn.com.huabanren.business.topic.old.adapter.AddTImageAdapter;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ReplyRequest;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddTopicActivity extends BaseActivity implements ApiUtil{

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static int REQUEST_IMAGE = 1;
    private static int REQUEST_BINDING_MOBILE = 2;

    /**
     * Grid contents: index 0 holds an empty placeholder added in initView and each later entry is
     * a local file path, so images.size() - 1 is the number of picked pictures.
     */
    List<String> images = new ArrayList<>();

    private EditText cmtEditText;
    /**
     * Read from the "objectId" Intent extra in onCreate; initData sends nothing while it is null
     * or empty.
     */
    String objectId;

    private ImageButton sendCmtBtn;


    RecyclerView mRecyclerView;
    AddTImageAdapter mAdapter;

    /**
     * Position 0 is the placeholder cell and opens the picker; any other position removes that
     * picture from images.
     */
    private AddTImageAdapter.OnItemClickListener onItemClickListener = new AddTImageAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            if(position == 0){
                startImageSelector();
            }else{
                removeImage(position);
            }
        }

    };

    private boolean isLoading = false;

    // 发送话题回复
    @Override
    public void initData() {
        // An empty objectId skips the request entirely, so none of the callbacks below run.
        if (!TextUtils.isEmpty(objectId)) {
            ReplyRequest replyRequest = new ReplyRequest();
            // The text is trimmed, matching the empty check in onRightBtnClick.
            replyRequest.content = cmtEditText.getText().toString().trim();
            replyRequest.objectType = "2";
            replyRequest.objectId = objectId;
            // imageList stays unset when no upload produced a URL, so a text-only reply carries no
            // image list.
            if (imageUrl.size() > 0) {
                replyRequest.imageList = getImageList();
            }
            HttpUtilNew.getInstance().post("/api/reply/add", replyRequest, new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseContent);
                        ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                        if ("00000".equals(resultModel.code)) {
                            // RESULT_OK lets the activity that started this one see that the reply
                            // was stored before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(resultModel.message);
                        }
                    } catch (Exception exception) {
                        showJsonEToast();
                    }
                }

                @Override
                public void onNetError(int statusCode, String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the progress dialog opened by sendTopic once the reply request
                    // finishes.
                    cancelProgressDialog();
                }
            });
        }
    }

    @Override
    public void onRightBtnClick() {
        // Blank input is rejected before the login check, so only a user who has typed something
        // is sent to the login screen.
        if (TextUtils.isEmpty(cmtEditText.getText().toString().trim())) {
            showToast("请输入内容");
            return;
        }
        if (UserInfoMannage.getInstance().hasLogined()) {
            sendTopic();
        } else {
            // Without a login only the login screen opens; nothing is sent, and publish has to be
            // tapped again afterwards.
            Intent intent = new Intent(this, LoginMainActivity.class);
            startActivity(intent);
        }
    }

    private void sendTopic() {
        //确定发送
        showProgressDialog("请稍后，话题发布中");
        // A retry starts over: the URLs of an earlier try are not counted again.
        imageUrl.clear();
        // If any picture was picked, every path from index 1 is uploaded and initData runs later
        // from afterImageUpload. Otherwise the reply is posted at once.
        if (images.size() > 1) {
            // Each upload is enqueued separately and runs in the background, so imageUrl fills in
            // the order the responses arrive, not the order the pictures were picked.
            for (int i = 1; i < images.size(); i++) {
                upLoadImage(images.get(i));
            }
        } else {
            initData();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topic_add);
        objectId = getIntent().getStringExtra("objectId");
        initView();
    }

    private void initView() {
        // The placeholder must be the first entry, since the click listener, the upload loop and
        // the count in afterImageUpload all skip index 0.
        images.add("");//初始数据
        initTopTile();
        setTopTitleText("写话题");
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("发布");
        cmtEditText = (EditText) findViewById(R.id.topic_input);

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        //设置item之间的间隔
        FeedItemDecoration decoration = new FeedItemDecoration(4, ToolUtil.dp2px(this, 5), true);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new AddTImageAdapter(this, images, onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void removeImage(int position) {
        // Position 0 is excluded so the placeholder is never removed.
        if (position != 0 && position <= images.size()) {
            images.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void startImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The picker allows up to 9 pictures per launch.
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The chosen paths arrive under "select_result" and are appended after those
                // already in images, so earlier picks are kept.
                List<String> path = data.getStringArrayListExtra("select_result");
                images.addAll(path);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_BINDING_MOBILE) {
            if (resultCode == 1) {
                //绑定成功
                doneBtn.setVisibility(View.VISIBLE);
                String mobile = data.getStringExtra("mobile");
            }
        }
    }


    /**
     * Server URLs of uploaded pictures. afterImageUpload fills it, sendTopic clears it before each
     * attempt, and initData reads it through getImageList.
     */
    List<String> imageUrl = new ArrayList<>();

    /**
     * Sends one file as multipart field "file". OkHttp callbacks run on a background thread, so
     * results go through mHandler to reach the main thread.
     */
    private void upLoadImage(String pathName) {
        try {
            File file = new File(pathName);
            RequestBody req = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            Request request = new Request.Builder()
                    .url("http://api.example/upload")
                    .post(req)
                    .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // what 0 marks a failed upload; the handler then shows a toast and closes the
                    // dialog.
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null) {
                        Message message = new Message();
                        if (response.isSuccessful()) {
                            try {
                                // On success the body is read once here and passed as message.obj
                                // with what 1; a read error falls back to what 0.
                                String result = response.body().string();
                                message.what = 1;
                                message.obj = result;
                            } catch (IOException e) {
                                message.what = 0;
                            }
                        } else {
                            message.what = 0;
                        }
                        mHandler.sendMessage(message);
                    }
                }
            });
        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    public String[] getImageList() {
        return imageUrl.toArray(new String[imageUrl.size()]);
    }

    private void afterImageUpload(String url) {
        // A URL that is already present is not added again, so only distinct URLs count toward the
        // total.
        if (!imageUrl.contains(url)) {
            imageUrl.add(url);
        }
        // 图片全部上传完成后发送
        if (imageUrl.size() == images.size() - 1) {
            // For example, three picks make images.size() equal 4, so the reply is posted when the
            // third distinct URL arrives.
            initData();
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the upload response body as a string; any other value is a failure.
            if (msg.what == 1) {
                String result = (String) msg.obj;
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        // On code "00000" the URL is read from the "url" field of the nested
                        // "data" object.
                        String url = JSON.parseObject(jsonObject.getString("data")).getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            afterImageUpload(url);
                        } else {
                            // A success response without a URL closes the dialog with no message
                            // and posts no reply.
                            cancelProgressDialog();
                        }
                    } else {
                        cancelProgressDialog();
                        showToast(resultModel.message);
                    }
                } catch (Exception exception) {
                    // A response that cannot be parsed closes the dialog and shows the JSON error
                    // toast.
                    cancelProgressDialog();
                    showJsonEToast();
                }
            } else {
                // Network failures, non-2xx statuses and body read errors all end here with a
                // fixed toast.
                showToast("上传头像失败");
                cancelProgressDialog();
            }
        }
    };

}
