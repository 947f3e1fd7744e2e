/*
 * Retrofit calls that fetch feed pages under api/group/{path}, using the same endpoint with or
 * without a groupId query parameter.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Data:获取相应小组的feed
 */
public interface GroupFeedListRequest {
    @GET("api/group/{path}")
    Call<FeedDataModel> getGroupList(@Path("path") String path, @Query("page") int page, @Query("size") int size);

    /**
     * Matches the three-argument overload but adds groupId to the query string.
     */
    @GET("api/group/{path}")
    Call<FeedDataModel> getGroupList(@Path("path") String path, @Query("page") int page, @Query("size") int size, @Query("groupId") int groupId);
}
