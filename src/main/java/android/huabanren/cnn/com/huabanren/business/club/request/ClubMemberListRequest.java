/*
 * Retrofit interface that pages through a club's members and parses them as a FollowDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import android.huabanren.cnn.com.huabanren.business.user.model.FollowDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 俱乐部成员列表
 */

public interface ClubMemberListRequest {
    /**
     * path is a single escaped segment after api/club/member/, with page and size added as query
     * parameters.
     */
    @GET("api/club/member/{path}")
    Call<FollowDataModel> getGroupMemberList(@Path("path") String path, @Query
            ("page") int page, @Query("size") int size);
}
