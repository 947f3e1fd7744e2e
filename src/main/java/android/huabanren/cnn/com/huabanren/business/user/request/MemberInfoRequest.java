/*
 * Retrofit service that fetches one member: getMemberInfo(7) sends GET api/member/7 and parses
 * MemberInfoDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.user.request;

import android.huabanren.cnn.com.huabanren.business.user.model.MemberInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MemberInfoRequest {
    @GET("api/member/{memberId}")
    Call<MemberInfoDataModel> getMemberInfo(@Path("memberId") int memberId);
}
