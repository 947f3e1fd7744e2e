/*
 * Retrofit service for one member's feeds: getUserFeedList(7, 1, 20) sends GET
 * api/feed/member/7?page=1&size=20.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserFeedRequest {
    /**
     * The feeds one member posted.
     */
    @GET("api/feed/member/{memberId}")
    Call<FeedDataModel> getUserFeedList(@Path("memberId") int memberId, @Query("page") int page, @Query("size") int size);
}
