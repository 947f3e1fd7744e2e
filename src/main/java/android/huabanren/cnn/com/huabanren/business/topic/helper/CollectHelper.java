/*
 * Sends topic requests to the server through the shared HttpUtilNew instance. replyCollectAction
 * posts to the reply like endpoint and turns the JSON response into a CollectCallBack result.
 * addCollect posts to the collect endpoint and passes the caller's HttpCallback through untouched,
 * so all parsing is left to the caller. Both methods are static and keep no state.
 */
package android.huabanren.cnn.com.huabanren.business.topic.helper;

import android.huabanren.cnn.com.huabanren.business.topic.old.model.ReplyCollectRequest;
import android.huabanren.cnn.com.huabanren.constants.ApiUtil;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;
import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CollectHelper implements ApiUtil {
    /**
     * Posts the request to the reply like endpoint. The callback is invoked once a response
     * arrives: onSuccess for result code "00000", onFailure with the server message otherwise, or
     * with the parse error. Network errors reach neither method.
     */
    public static void replyCollectAction(ReplyCollectRequest request, final CollectCallBack collectCallBack) {
        HttpUtilNew.getInstance().post("/api/reply/like", request, new HttpCallback() {
            @Override
            public void onSuccess(String responseContent) {
                try {
                    // The body is parsed twice: first the outer object, then its "result" field,
                    // which is read as a string and parsed again into ResultModel.
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    ResultModel resultModel = JSON.parseObject(jsonObject.getString("result"), ResultModel.class);
                    if ("00000".equals(resultModel.code)) {
                        collectCallBack.onSuccess();
                    } else {
                        collectCallBack.onFailure(resultModel.message);
                    }
                } catch (Exception exception) {
                    // Any parse failure, such as a body that is not JSON, reaches onFailure with
                    // the exception text, so bad data and server errors share one failure path.
                    collectCallBack.onFailure(exception.toString());
                }
            }

            @Override
            public void onNetError(int statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }



    public static void addCollect(BaseRequest request, HttpCallback httpCallback) {
        HttpUtilNew.getInstance().post("/api/collect/add", request, httpCallback);
    }

}
