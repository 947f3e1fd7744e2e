/*
 * Retrofit service that sends the token as a query parameter and the changes as the body, and
 * returns UserInfoDataModel. Retrofit leaves out a query parameter whose value is null.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import android.huabanren.cnn.com.huabanren.business.user.model.UserInfoDataModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoUpdataRequest {
    /**
     * Saves the fields that the JSON body of UserInfoUpDataRequest sets.
     */
    @POST("api/member/updateInfo")
    Call<UserInfoDataModel> upData(@Query("token") String token, @Body RequestBody body);
}
