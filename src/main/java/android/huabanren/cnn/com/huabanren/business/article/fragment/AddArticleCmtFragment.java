/*
 * Screen for writing a comment on an object and sending it to the server. onInflated reads the
 * target id, comment type and optional reply-target member from the fragment arguments and sets up
 * the title bar. The right button calls sendCmt, which posts a ReplyRequest through HttpUtilNew.
 * On a success code it posts AddArticleEvent on the default EventBus and finishes the host
 * activity; otherwise it shows the server message. sendCmtNew builds the same request but sends it
 * as a JSON body through a Retrofit API, passing the login token.
 */
package android.huabanren.cnn.com.huabanren.business.article.fragment;

import android.huabanren.cnn.com.huabanren.R;
import android.huabanren.cnn.com.huabanren.business.article.event.AddArticleEvent;
import android.huabanren.cnn.com.huabanren.business.article.request.CmtAddRequest;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;
import android.huabanren.cnn.com.huabanren.domain.model.article.ReplyRequest;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.util.MainToastUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.android.basemodel.fragment.BaseTitleFragment;
import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddArticleCmtFragment extends BaseTitleFragment {

    private EditText cmtEditText;
    private int type;
    private String id;
    /**
     * -1 means the comment replies to no particular member; in that case the request's toMemberId
     * is left unset.
     */
    private int toMemberId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fra_add_article_cmt;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {

        // Arguments must be supplied before the view is inflated, or getArguments() returns null
        // and this line throws. A missing cmtType reads as 0.
        id = getArguments().getString("articleId");
        type = getArguments().getInt("cmtType");
        // Defaults to -1 when the key is absent, which marks a top-level comment.
        toMemberId = getArguments().getInt("toMemberId", -1);

        initTopTile();
        setTopTitleText("写评论");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("发送");
        leftBtn.setVisibility(View.VISIBLE);

        cmtEditText = (EditText) findViewById(R.id.topic_input);
    }

    @Override
    public void onRightBtnClick() {

        // sendCmt is the path the send button uses.
        sendCmt();
    }

    public void sendCmtNew() {

        showLoadingView("发送评论中...");

        ReplyRequest replyRequest = new ReplyRequest();
        // Surrounding whitespace is removed. No length check is made before sending.
        replyRequest.content = cmtEditText.getText().toString().trim();
        // The int type is sent as text, e.g. 2 becomes "2".
        replyRequest.objectType = type+"";
        replyRequest.objectId = id;
        if (toMemberId != -1) {
            replyRequest.toMemberId = toMemberId;
        }
        // Gson serializes the whole request object, and the result goes out as a UTF-8 JSON body.
        String json = GsonUtils.getGson().toJson(replyRequest);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(JSON, json);
        CmtAddRequest api = ApiCreator.createApi(CmtAddRequest.class);

        // The token is an empty string when no user is logged in.
        Call<BaseHttpModel> call = api.addCmt(getToken(), requestBody);
        call.enqueue(new MjCallback<BaseHttpModel>() {

            @Override
            public void onResponse(BaseHttpModel resultModel) {

                // Success handling matches sendCmt: notify listeners, then close the screen.
                if (resultModel.isResponseCodeMatch()) {
                    EventBus.getDefault().post(new AddArticleEvent());
                    getActivity().finish();
                } else {
                    MainToastUtil.toast(resultModel.getMessage());
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                MainToastUtil.toast(errorDesc);
            }

            // Runs after either outcome so the loading view opened at the start is always hidden.
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });
    }

    /**
     * Returns the stored user token, or "" for a guest.
     */
    private String getToken(){
        return UserInfoMannage.getInstance().hasLogined()
                ? UserInfoMannage.getInstance().getUser().token : "";
    }

    public void sendCmt() {
        showLoadingView("发送评论中...");

        ReplyRequest replyRequest = new ReplyRequest();
        replyRequest.content = cmtEditText.getText().toString().trim();
        replyRequest.objectType = type+"";
        replyRequest.objectId = id;
        if (toMemberId != -1) {
            replyRequest.toMemberId = toMemberId;
        }

        // The relative path is resolved by HttpUtilNew, which receives the request object rather
        // than a prepared body.
        HttpUtilNew.getInstance().post("/api/reply/add", replyRequest, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is expected to be a JSON object whose "result" field is read as a
                    // string and parsed a second time, e.g.
                    // {"result":{"code":"00000","message":"..."}}.
                    JSONObject jsonObject = JSON.parseObject(response);
                    String resultString = jsonObject.getString("result");

                    ResultModel resultModel = JSON.parseObject(resultString, ResultModel.class);
                    // The constant comes first, so a null code falls to the else branch instead of
                    // throwing.
                    if ("00000".equals(resultModel.code)) {
                        EventBus.getDefault().post(new AddArticleEvent());
                        getActivity().finish();
                    } else {
                        showToast(resultModel.message);
                    }
                } catch (Exception ex) {
                    showToast(ex.toString());
                }
            }

            @Override
            public void onNetError(int statusCode, String responseContent) {
                // HTTP-level failures show the raw response body.
                showToast(responseContent);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });
    }

}
