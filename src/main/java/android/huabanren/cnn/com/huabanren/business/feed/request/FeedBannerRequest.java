package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedAdInfoDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取广告轮播的Request
 */

public interface FeedBannerRequest {

    //  分页查询广告轮播
    @GET("api/banner")
    Call<FeedAdInfoDataModel> getFeedBannerList(@Query("page") int page,
                                                @Query("size") int size);

}
