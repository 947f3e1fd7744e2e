package android.huabanren.cnn.com.huabanren.business.club.request;

import android.huabanren.cnn.com.huabanren.business.club.model.ClubInfoDetailModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 俱乐部请求接口
 */

public interface ClubDetailRequest {
    /**
     * The path value follows detail/ in the URL, and memberId is sent as a query parameter.
     */
    @GET("api/club/detail/{path}")
    Call<ClubInfoDetailModel> getGroupDetail(@Path("path") String path,@Query
            ("memberId") String memberId);

    /**
     * The caller gives the whole relative path; its slashes are sent as they are.
     */
    @GET("{path}")
    Call<ClubInfoDetailModel> getGroupList(@Path(value = "path", encoded = true) String path, @Query("page") int
            page, @Query("size") int size, @Query("groupId") int groupId);
}
