/*
 * Declares one Retrofit GET on api/course/category that returns a page of course categories, with
 * page and size sent as query parameters.
 */
package android.huabanren.cnn.com.huabanren.business.course.request;

import android.huabanren.cnn.com.huabanren.business.course.model.CourseCategoryDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseCategoryRequest {

    String KEY_PAGE = "page";
    String KEY_SIZE = "size";
    String PATH ="api/course/category";
    @GET(PATH)
    Call<CourseCategoryDataModel> getCourseCategory(@Query(KEY_PAGE) int page, @Query(KEY_SIZE) int size);
}
