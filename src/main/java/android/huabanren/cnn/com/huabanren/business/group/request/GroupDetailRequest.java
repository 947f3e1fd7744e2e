/*
 * Retrofit calls that return one group's details, either by a detail path plus member id or by a
 * caller-built path.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoDetailModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Data:获取小组的详情
 */
public interface GroupDetailRequest {
    /**
     * 获取小组详情
     */
    @GET("api/group/detail/{path}")
    Call<GroupInfoDetailModel> getGroupDetail(@Path("path") String path, @Query("memberId") String memberId);

    /**
     * encoded = true sends path without escaping, so a value holding slashes reaches the server as
     * separate path segments.
     */
    @GET("{path}")
    Call<GroupInfoDetailModel> getGroupList(@Path(value = "path", encoded = true) String path, @Query("page") int page, @Query("size") int size, @Query("groupId") int groupId);
}
