/*
 * Retrofit declaration for sending files as multipart POST requests to the upload endpoint. The
 * first method takes ready-made parts, and the second takes a map of named bodies. Both parse the
 * reply into a JsonReturn.
 */
package android.huabanren.cnn.com.huabanren.business.feed.request;

import android.huabanren.cnn.com.huabanren.business.feed.model.JsonReturn;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 文件上传到服务器的接口
 */

public interface FeedFileUploaderRequest {
	String PATH = "api/feed/all";

	/**
	 * Each MultipartBody.Part in the list becomes one section of the multipart/form-data body, in
	 * list order.
	 */
	@Multipart @POST("upload")
	Call<JsonReturn> uploadFilesWithParts(@Part List<MultipartBody.Part> partList);

	/**
	 * Each map key becomes the name of a part, and its MultipartBody is sent as that part's
	 * content.
	 */
	@Multipart @POST("upload")
	Call<JsonReturn> uploadFilesWithBody(@PartMap Map<String, MultipartBody> request);

}
