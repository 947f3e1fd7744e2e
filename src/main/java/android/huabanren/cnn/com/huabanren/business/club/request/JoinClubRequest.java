/*
 * Retrofit interface that joins a club by POSTing with no body; the reply is a BaseHttpModel.
 */
package android.huabanren.cnn.com.huabanren.business.club.request;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 加入俱乐部
 */

public interface JoinClubRequest {
    /**
     * The int id fills the path, e.g. 42 gives api/club/join/42.
     */
    @POST("api/club/join/{groupId}")
    Call<BaseHttpModel> joinGroup(@Path("groupId") int id);
}
