/*
 * Retrofit declaration for fetching a single feed entry by id; the call's result is parsed into a
 * FeedDetailDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDetailDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 获取动态的Request
 */

public interface FeedDetailRequest {
    String PATH = "api/feed/detail/{feedId}";

    String KEY_FEED_ID = "feedId";

    // 获取某一条动态
    @GET(PATH)
    Call<FeedDetailDataModel> getFeedDetail(@Path(KEY_FEED_ID) String feedId);
}
