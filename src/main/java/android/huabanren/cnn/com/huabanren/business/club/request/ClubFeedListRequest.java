/*
 * Retrofit interface that loads one page of feed items for a club into a FeedDataModel. Both
 * overloads share the same URL template and differ only in the extra groupId query.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 俱乐部详情里面的feed
 */

public interface ClubFeedListRequest {
    /**
     * path is not marked encoded, so Retrofit percent-escapes any slash in it and it stays a
     * single segment after api/club/.
     */
    @GET("api/club/{path}")
    Call<FeedDataModel> getGroupList(@Path("path") String path, @Query("page") int
            page, @Query("size") int size);

    /**
     * Same request with groupId added, e.g. groupId 7 appends groupId=7 after page and size.
     */
    @GET("api/club/{path}")
    Call<FeedDataModel> getGroupList(@Path("path") String path, @Query("page") int
            page, @Query("size") int size, @Query("groupId") int groupId);
}
