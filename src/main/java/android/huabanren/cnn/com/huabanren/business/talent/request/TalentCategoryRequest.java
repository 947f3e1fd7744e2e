/*
 * A Retrofit endpoint that fetches one page of talent categories by GET, with page and size sent
 * as query parameters and the body parsed into GroupCategoryDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.talent.request;

import android.huabanren.cnn.com.huabanren.business.group.model.GroupCategoryDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TalentCategoryRequest {

    /**
     * 个体达人分类
     */
    @GET("api/talent/category")
    Call<GroupCategoryDataModel> getGroupCategoryList(@Query(value = "page") int page, @Query(value = "size") int size);
}
