/*
 * Retrofit interface that fetches sections with a parameterless GET to api/section, parsed into
 * SectionDataMode.
 */
package android.huabanren.cnn.com.huabanren.business.login.request;

import android.huabanren.cnn.com.huabanren.business.login.model.SectionDataMode;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SectionRequest {

    public static final String PATH = "api/section";

    @GET(PATH)
    Call<SectionDataMode> getSectionnData();
}
