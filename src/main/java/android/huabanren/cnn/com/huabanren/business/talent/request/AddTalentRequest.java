/*
 * Retrofit service to apply as a talent: it POSTs a caller-built body to api/talent/add and parses
 * the BaseHttpModel reply.
 */
package android.huabanren.cnn.com.huabanren.business.talent.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddTalentRequest {
    /**
     * Applies as a talent with the JSON of AddTalentModel.
     */
    @POST("api/talent/add")
    Call<BaseHttpModel> addTalent(@Body RequestBody body);
}
