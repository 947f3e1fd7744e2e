/*
 * Retrofit call that POSTs a quit for the group id in the path; callers check the base response.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Data:退出相应小组（成员）
 */
public interface QuitGroupRequest {
    @POST("api/group/quit/{groupId}")
    Call<BaseHttpModel> quitGroup(@Path("groupId") int groupId);
}
