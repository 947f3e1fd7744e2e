/*
 * Retrofit interface for the version check: a GET to api/version with the device name and integer
 * version as query parameters, answered by AppVersionDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.login.request;

import android.huabanren.cnn.com.huabanren.business.login.model.AppVersionDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppVersionRequest {

    @GET("api/version")
    Call<AppVersionDataModel> getVersion(@Query("device") String device,
                                                         @Query("version") int version);

}
