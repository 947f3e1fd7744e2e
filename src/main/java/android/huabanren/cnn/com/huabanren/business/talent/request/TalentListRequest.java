/*
 * A Retrofit endpoint that fetches one page of talents by GET, with page and size as query
 * parameters and the body parsed into TalentInfoDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.talent.request;

import android.huabanren.cnn.com.huabanren.business.talent.model.TalentInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TalentListRequest {

    /**
     * 个体达人列表
     */
    @GET("api/talent")
    Call<TalentInfoDataModel> getTalentList(@Query(value = "page") int page, @Query(value = "size") int size);
}
