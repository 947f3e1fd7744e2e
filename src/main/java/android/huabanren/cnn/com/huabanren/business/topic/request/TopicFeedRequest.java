/*
 * Retrofit service that GETs a topic's feed; topicId fills the path, while page, size and type are
 * sent as query parameters and the body decodes to FeedDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.topic.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TopicFeedRequest {

    @GET("api/feed/topic/{topicId}")
    Call<FeedDataModel> getTopicFeedList(@Path("topicId")String topicId, @Query("page")int page, @Query("size")int size, @Query("type") int type);

}
