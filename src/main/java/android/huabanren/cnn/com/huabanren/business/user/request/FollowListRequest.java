/*
 * Retrofit service for paged follow lists: getFollowList(1, 20, 2) sends GET
 * api/member/follow?page=1&size=20&type=2.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import android.huabanren.cnn.com.huabanren.business.user.model.FollowDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FollowListRequest {
    /**
     * The logged-in member's fans (type 1) or the members they follow (type 2).
     */
    @GET("api/member/follow")
    Call<FollowDataModel> getFollowList(@Query("page") int page, @Query("size") int size, @Query("type") int type);
}
