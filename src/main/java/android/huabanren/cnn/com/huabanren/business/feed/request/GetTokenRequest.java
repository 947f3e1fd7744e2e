/*
 * Retrofit service with one POST to api/token: the caller supplies an already encoded body, and
 * Retrofit parses the reply into TokenData.
 */
package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.TokenData;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetTokenRequest {
    /**
     * An upload token for the JSON of TokenRequest.
     */
    @POST("api/token")
    Call<TokenData> getToken(@Body RequestBody body);
}
