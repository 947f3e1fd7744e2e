package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取动态的Request
 */

public interface FeedCollectListRequest {


    // 查询该用户收藏的动态
    @GET("api/feed/collect")
    Call<FeedDataModel> getFeedCollectList(@Query("page") int page,
                                           @Query("size") int size);
}
