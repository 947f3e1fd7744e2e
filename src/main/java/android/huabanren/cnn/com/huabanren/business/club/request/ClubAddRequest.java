/*
 * Retrofit endpoint that creates a club by posting its details as the request body and returns the
 * server's base reply.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClubAddRequest {
    /**
     * Creates one from the JSON of AddClubModel.
     */
    @POST("api/club/add")
    Call<BaseHttpModel> addClub(@Body RequestBody body);
}
