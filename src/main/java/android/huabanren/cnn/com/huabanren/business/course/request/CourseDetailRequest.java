/*
 * Declares one Retrofit GET on api/course that returns a CourseListDataModel for a page, a member
 * and an id.
 */
package android.huabanren.cnn.com.huabanren.business.course.request;

import android.huabanren.cnn.com.huabanren.business.course.model.CourseListDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseDetailRequest {
    String KEY_PAGE = "page";
    String KEY_MEMBER_ID = "memberId";
    /**
     * The categoryId argument of getCourseList is sent under this query name, courseId.
     */
    String KEY_CATEGORY_ID = "courseId";
    String PATH ="api/course";

    @GET(PATH)
    Call<CourseListDataModel> getCourseList(@Query(KEY_PAGE) int page, @Query(KEY_MEMBER_ID) int memberId, @Query(KEY_CATEGORY_ID) int categoryId);
}
