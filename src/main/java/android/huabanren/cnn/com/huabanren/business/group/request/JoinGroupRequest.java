/*
 * Retrofit call that POSTs a join for the group id in the path; callers check the base response.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Data:加入相应的小组
 */
public interface JoinGroupRequest {
    @POST("api/group/join/{groupId}")
    Call<BaseHttpModel> joinGroup(@Path("groupId") int groupId);
}
