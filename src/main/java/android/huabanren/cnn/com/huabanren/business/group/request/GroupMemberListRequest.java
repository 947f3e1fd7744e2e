/*
 * Retrofit call that pages through one group's members, putting the group id in the path and
 * returning FollowDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import android.huabanren.cnn.com.huabanren.business.user.model.FollowDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Data:获取某个小组的成员列表
 */
public interface GroupMemberListRequest {
    /**
     * The id is passed as a String and fills the {path} segment, not a query parameter.
     */
    @GET("api/group/member/{path}")
    Call<FollowDataModel> getGroupMemberList(@Path("path") String groupId,@Query("page") int page, @Query("size") int size);
}
