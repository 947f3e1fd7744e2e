/*
 * Retrofit service with two POSTs under api/member/follow, one to follow/up and one to
 * follow/cancel. Each takes a caller-built body and returns BaseHttpModel.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FollowUpRequest {
    /**
     * Follows the member named by {"followerId"} in the body.
     */
    @POST("api/member/follow/up")
    Call<BaseHttpModel> followUpUser(@Body RequestBody body);

    @POST("api/member/follow/cancel")
    Call<BaseHttpModel> followCancelUser(@Body RequestBody body);
}
