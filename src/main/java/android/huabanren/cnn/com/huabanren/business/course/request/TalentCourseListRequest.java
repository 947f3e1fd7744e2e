/*
 * Declares one Retrofit GET for the course list of one talent, with talentId placed in the URL
 * path and page and size sent as query parameters.
 */
package android.huabanren.cnn.com.huabanren.business.course.request;

import android.huabanren.cnn.com.huabanren.business.course.model.CourseListDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TalentCourseListRequest {
    String KEY_PAGE = "page";
    String KEY_SIZE = "size";
    /**
     * For example, talentId 7, page 1 and size 10 request api/course/talent/7?page=1&size=10.
     */
    String PATH ="api/course/talent/{talentId}";

    @GET(PATH)
    Call<CourseListDataModel> getCourseList(@Path("talentId") int talentId, @Query(KEY_PAGE) int page, @Query(KEY_SIZE) int size);
}
