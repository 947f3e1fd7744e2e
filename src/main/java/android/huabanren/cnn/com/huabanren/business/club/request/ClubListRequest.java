/*
 * Retrofit interface for paged club lists, parsed into ClubInfoDataModel: one fixed endpoint, and
 * one whose segment under api/ the caller picks.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 俱乐部列表
 */

public interface ClubListRequest {
    /**
     * Fixed endpoint api/club/mine, paged by page and size.
     */
    @GET("api/club/mine")
    Call<ClubInfoDataModel> getGroupList(@Query("page") int page, @Query
            ("size") int size);

    /**
     * path fills one escaped segment right after api/, so a slash in it does not start a new
     * segment.
     */
    @GET("api/{path}")
    Call<ClubInfoDataModel> getGroupList(@Path("path") String path, @Query
            ("page") int page, @Query("size") int size);
}
