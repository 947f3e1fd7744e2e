/*
 * Retrofit endpoint that updates one club: the club's id fills the {groupId} part of the path and
 * the new details go as the body.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClubEditRequest {
    /**
     * Saves the JSON of AddClubModel over the one with this id.
     */
    @POST("api/club/edit/{groupId}")
    Call<BaseHttpModel> editGroup(@Path("groupId") int groupId, @Body RequestBody body);
}
