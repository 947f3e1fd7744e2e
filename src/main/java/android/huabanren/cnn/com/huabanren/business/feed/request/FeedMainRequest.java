/*
 * Retrofit declaration for fetching one page of feed entries; the result is parsed into a
 * FeedDataModel.
 */
package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取动态的Request
 */

public interface FeedMainRequest {
	String PATH = "api/feed/all";

	/**
	 * These are the query parameter names. For example, page 1 with size 20 requests
	 * api/feed/all?page=1&size=20.
	 */
	String KEY_PAGE = "page";
	String KEY_SIZE = "size";

	//  分页获取一系列动态
	@GET(PATH)
	Call<FeedDataModel> getFeedList(@Query(KEY_PAGE) int page, @Query(KEY_SIZE) int size);
}
