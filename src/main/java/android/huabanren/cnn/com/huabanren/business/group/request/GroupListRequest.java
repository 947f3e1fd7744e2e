package android.huabanren.cnn.com.huabanren.business.group.request;

import android.huabanren.cnn.com.huabanren.business.group.model.GroupInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Data:获取小组或俱乐部列表
 */
public interface GroupListRequest {
    /**
     * 获取当前用户所在的小组
     */
    @GET("api/group/mine")
    Call<GroupInfoDataModel> getGroupList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取小组列表
     */
    @GET("api/{path}")
    Call<GroupInfoDataModel> getGroupList(@Path("path") String path, @Query("page") int page, @Query("size") int size);
}
