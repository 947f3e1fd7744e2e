/*
 * Retrofit call that POSTs removal of the group id in the path; callers check the base response.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Data:删除相应的小组
 */
public interface RemoveGroupRequest {
    @POST("api/group/remove/{groupId}")
    Call<BaseHttpModel> removeGroup(@Path("groupId") int groupId);
}
