/*
 * Declares one Retrofit GET on api/course that returns a page of courses, sending page, size and
 * categoryId as query parameters named by the KEY_ constants.
 */
package android.huabanren.cnn.com.huabanren.business.course.request;

import android.huabanren.cnn.com.huabanren.business.course.model.CourseListDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseListRequest {
    String KEY_PAGE = "page";
    String KEY_SIZE = "size";
    String KEY_CATEGORY_ID = "categoryId";
    String PATH ="api/course";

    @GET(PATH)
    Call<CourseListDataModel> getCourseList(@Query(KEY_PAGE) int page, @Query(KEY_SIZE) int size, @Query(KEY_CATEGORY_ID) int categoryId);
}
