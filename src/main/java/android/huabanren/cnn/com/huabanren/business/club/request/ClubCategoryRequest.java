/*
 * Retrofit interface that fetches one page of club categories, parsed into a
 * ClubCategoryDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import android.huabanren.cnn.com.huabanren.business.club.model.ClubCategoryDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分类接口
 */

public interface ClubCategoryRequest {
    /**
     * Both paging values go out as query parameters, e.g. page 1 and size 20 give
     * api/club/category?page=1&size=20.
     */
    @GET("api/club/category")
    Call<ClubCategoryDataModel> getGroupCategoryList(@Query("page") int page, @Query
            ("size") int size);
}
