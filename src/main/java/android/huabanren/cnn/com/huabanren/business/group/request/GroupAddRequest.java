/*
 * Retrofit service to create a group: it POSTs a caller-built body to api/group/add and parses the
 * generic BaseHttpModel reply.
 */
package android.huabanren.cnn.com.huabanren.business.group.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GroupAddRequest {
    /**
     * Creates one from the JSON of AddGroupModel.
     */
    @POST("api/group/add")
    Call<BaseHttpModel> addGroup(@Body RequestBody body);
}
