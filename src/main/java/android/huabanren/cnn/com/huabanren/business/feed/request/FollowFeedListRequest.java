package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 花伴人动态请求好友
 */

public interface FollowFeedListRequest {

    //  分页获取一系列好友动态
    @GET("api/feed/follow")
    Call<FeedDataModel> getFollowFeedtList(@Query("page") int page,
                                           @Query("size") int size);

}
