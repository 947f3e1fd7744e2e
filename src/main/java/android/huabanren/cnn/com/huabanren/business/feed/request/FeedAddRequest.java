/*
 * Retrofit endpoint that publishes a new feed by posting it as the request body and returns the
 * server's base reply.
 */
package android.huabanren.cnn.com.huabanren.business.feed.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedAddRequest {
    /**
     * Posts the feed in the JSON of FeedAddModelRequest.
     */
    @POST("api/feed/add")
    Call<BaseHttpModel> addFeed(@Body RequestBody body);
}
