/*
 * Sends follow and unfollow requests for a user id. Each call wraps the id in a small body object,
 * turns it into JSON with the shared Gson instance, and builds a Retrofit call through ApiCreator.
 * It then queues the call so the caller's callback gets the result asynchronously. The two methods
 * differ only in which interface method they call.
 */
package android.huabanren.cnn.com.huabanren.business.user.help;

import android.huabanren.cnn.com.huabanren.business.user.request.FollowUpRequest;

import com.cynovan.android.basemodel.model.BaseHttpModel;
import com.cynovan.android.okhttpmodel.http.ApiCreator;
import com.cynovan.android.okhttpmodel.http.MjCallback;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class FollowHelp {
    /**
     * Returns at once, without waiting for the network. The callback runs later, when the queued
     * call completes or fails.
     */
    public static void followUp(int followId, MjCallback<BaseHttpModel> callback) {
        FollowModelRequest followModel = new FollowModelRequest(followId);
        String json = GsonUtils.getGson().toJson(followModel);
        // The body goes out as UTF-8 JSON; for example, id 42 is sent as {"followerId":"42"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        FollowUpRequest request = ApiCreator.createApi(FollowUpRequest.class);
        Call<BaseHttpModel> call = request.followUpUser(requestBody);
        call.enqueue(callback);
    }

    public static void followCancel(int followId, MjCallback<BaseHttpModel> callback) {
        FollowModelRequest followModel = new FollowModelRequest(followId);
        String json = GsonUtils.getGson().toJson(followModel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        FollowUpRequest request = ApiCreator.createApi(FollowUpRequest.class);
        Call<BaseHttpModel> call = request.followCancelUser(requestBody);
        call.enqueue(callback);
    }

    /**
     * Request body with a single public field, the id as a string, so Gson writes it as a quoted
     * value.
     */
    static class FollowModelRequest {
        public FollowModelRequest(int id) {
            followerId = id + "";
        }

        public String followerId;
    }
}
