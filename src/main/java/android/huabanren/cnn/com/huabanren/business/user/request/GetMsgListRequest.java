/*
 * Retrofit service for paged messages: getMsgList(1, 20) sends GET api/message?page=1&size=20 and
 * parses MsgInfoDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetMsgListRequest {
    /**
     * The logged-in member's messages, newest first.
     */
    @GET("api/message")
    Call<MsgInfoDataModel> getMsgList(@Query("page") int page, @Query("size") int size);
}
