/*
 * Retrofit endpoint that lists group categories page by page, sending page and size as query
 * parameters to api/group/category.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Data:获取机构分类接口
 */
public interface GroupCategoryRequest {
    @GET("api/group/category")
    Call<GroupCategoryDataModel> getGroupCategoryList(@Query("page") int page, @Query("size") int size);
}
