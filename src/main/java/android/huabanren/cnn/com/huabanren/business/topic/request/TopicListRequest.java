/*
 * Retrofit service that GETs the paged topic list, with page and size sent as query parameters.
 */
package android.huabanren.cnn.com.huabanren.business.topic.request;

import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopicListRequest {

    @GET("api/topic/list")
    Call<TopicDataModel> getTopicList(@Query("page") int page, @Query("size") int size);

}
