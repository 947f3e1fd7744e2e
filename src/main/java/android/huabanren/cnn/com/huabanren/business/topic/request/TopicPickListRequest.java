/*
 * Retrofit service for the paged pick topic list: it takes the same page and size query parameters
 * but uses a different path and response model.
 */
package android.huabanren.cnn.com.huabanren.business.topic.request;

import android.huabanren.cnn.com.huabanren.business.topic.model.TopicListDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopicPickListRequest {

    @GET("api/topic/pick")
    Call<TopicListDataModel> getTopicList(@Query("page") int page, @Query("size") int size);

}
