/*
 * Retrofit service that GETs one topic's detail, putting topicId into the path and decoding the
 * body as a TopicDetailDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.topic.request;

import android.huabanren.cnn.com.huabanren.business.topic.model.TopicDetailDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TopicDetailRequest {

    @GET("api/topic/detail/{topicId}")
    Call<TopicDetailDataModel> getTopicDetail(@Path("topicId")String topicId);

}
