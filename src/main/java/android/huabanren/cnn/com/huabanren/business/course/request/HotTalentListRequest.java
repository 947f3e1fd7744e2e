/*
 * Maps a single GET on api/talent/hot to a Retrofit call whose response is read as a
 * HotTalentDataModel, with each int argument sent as a query parameter named by a KEY_ constant.
 */
package android.huabanren.cnn.com.huabanren.business.course.request;

import android.huabanren.cnn.com.huabanren.business.course.model.HotTalentDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for hot talents.
 */
public interface HotTalentListRequest {
    String KEY_PAGE = "page";
    String KEY_SIZE = "size";
    String KEY_CATEGORY_ID = "categoryId";
    String PATH ="api/talent/hot";

    /**
     * Example: getHotTalentList(1, 10, 5) requests api/talent/hot?page=1&size=10&categoryId=5.
     */
    @GET(PATH)
    Call<HotTalentDataModel> getHotTalentList(@Query(KEY_PAGE) int page, @Query(KEY_SIZE) int size, @Query(KEY_CATEGORY_ID) int categoryId);
}
