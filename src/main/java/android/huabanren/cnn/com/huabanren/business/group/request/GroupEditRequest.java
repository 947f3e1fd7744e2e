/*
 * Retrofit service for editing a group. The int is put into the {groupId} segment, so
 * editGroup(42, body) posts the body to api/group/edit/42.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GroupEditRequest {
    /**
     * Saves the JSON of AddGroupModel over the one with this id.
     */
    @POST("api/group/edit/{groupId}")
    Call<BaseHttpModel> editGroup(@Path("groupId") int groupId, @Body RequestBody body);
}
