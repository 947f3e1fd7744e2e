/*
 * Retrofit endpoint that posts a new comment as a JSON body, with the member token passed as a
 * query parameter.
 */
package android.huabanren.cnn.com.huabanren.business.article.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CmtAddRequest {
    /**
     * Adds the comment in the JSON of ReplyRequest.
     */
    @POST("api/reply/add")
    Call<BaseHttpModel> addCmt(@Query("token") String token, @Body RequestBody body);
}
