/*
 * Holds one shared async HTTP client with a 30-second timeout and builds request URLs against a
 * fixed backend host. The form-style get and post prepend the host to a relative path. The JSON
 * post first stamps device type, app version and push device id onto a BaseRequest, then
 * serializes it with fastjson as a UTF-8 application/json body and appends the logged-in user's
 * token as a query parameter. Responses flow to the caller's HttpCallback, downloads go to a
 * binary handler, and getForWX sends an already absolute URL unchanged.
 */
package android.huabanren.cnn.com.huabanren.domain.http;

import android.huabanren.cnn.com.huabanren.MyApplication;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * desc: 网络访问
 */
public class HttpUtilNew {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static HttpUtilNew mHttpUtil;
    private static Object lockKey = new Object();
    private AsyncHttpClient client;
    /**
     * Cached by getApplication once the application object exists; it stays null until then.
     */
    private MyApplication myApplication;

    private HttpUtilNew() {
        client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
    }

    public MyApplication getApplication() {
        MyApplication result;
        // Returns the cached instance if present; otherwise it looks the instance up and caches
        // it. The result is null only while MyApplication.getMyApplication() yields nothing.
        if (myApplication != null) {
            result = myApplication;
        } else {
            if (MyApplication.getMyApplication() != null && MyApplication.getMyApplication() instanceof MyApplication) {
                myApplication = (MyApplication) MyApplication.getMyApplication();
            }
            result = myApplication;
        }
        return result;
    }

    /**
     * 单例
     */
    public static HttpUtilNew getInstance() {
        if (mHttpUtil == null) {
            synchronized (lockKey) {
                mHttpUtil = new HttpUtilNew();
            }
        }
        return mHttpUtil;
    }

    /**
     * get
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void get(String url, RequestParams params, HttpCallback responseHandler) {
        // Resets the shared client's header state and runs the common-params hook before the GET
        // is issued.
        putHeadParams();
        putCommonParams(params);

        client.get(getAbsoluteUrlForGet(url), responseHandler);
    }

    /**
     * get
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void getForWX(String url, RequestParams params, HttpCallback responseHandler) {
        // The URL is used exactly as given, with no host prefix, no header reset and no token.
        client.get(url, params, responseHandler);
    }

    private void putCommonParams(RequestParams params) {
    }

    /**
     * General download call
     *
     * @param url
     * @param responseHandler
     */
    public void downloadFile(String url, BinaryHttpResponseHandlerCallBack responseHandler) {
        // Issues a GET on the URL as given, with no host prefix, and hands the response to the
        // supplied handler.
        client.get(url, responseHandler);
    }

    public void uploadFile(String url, RequestParams params,
                           HttpCallback responseHandler) {

    }

    /**
     * post
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void post(String url, RequestParams params, HttpCallback responseHandler) {
        putHeadParams();
        putCommonParams(params);

        // The host is joined directly to url, so url must start with a slash to form a path, for
        // example "/login".
        client.post("http://api.app-backend.example" + url, params, responseHandler);
    }

    /**
     * post
     *
     * @param url
     * @param baseRequest
     * @param responseHandler
     */
    public void post(String url, BaseRequest baseRequest, HttpCallback responseHandler) {
        StringEntity entity = null;
        // Must run before serialization so that device, version and deviceId end up in the JSON
        // body.
        setCommonParams(baseRequest);

        try {
            // UTF-8 is a charset every JVM must support, so the catch branch is not expected to
            // run.
            entity = new StringEntity(JSON.toJSONString(baseRequest),
                    "utf-8");
            entity.setContentType("application/json");
            entity.setContentEncoding("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The application is passed to the client as the request context, and the URL carries the
        // token whenever a user is logged in.
        client.post(getApplication(), getAbsoluteUrl(url), entity,
                "application/json", responseHandler);

    }

    /**
     * set basic request params device deviceId version
     *
     * @param baseRequest
     */
    private void setCommonParams(BaseRequest baseRequest) {
        // Overwrites whatever the caller put in these three fields, on every JSON post.
        baseRequest.device = "android";
        baseRequest.version = getApplication().getVersion();
        baseRequest.deviceId = getApplication().getPushDeviceId();

    }

    private String getAbsoluteUrlForGet(String relativeUrl) {
        return "http://api.app-backend.example" + relativeUrl;
    }

    private String getAbsoluteUrl(String relativeUrl) {
        // Example: for a logged-in user whose token is abc, "/article/list" becomes host plus
        // "/article/list?token=abc"; without a login the path is only prefixed with the host.
        String token = "";
        // hasLogined may load the saved user from shared preferences, so this can be the first
        // read of the stored login.
        if (UserInfoMannage.getInstance().hasLogined()) {
            token = UserInfoMannage.getInstance().getUser().token;
            return "http://api.app-backend.example" + relativeUrl + "?token=" + token;
        } else {
            return "http://api.app-backend.example" + relativeUrl;
        }
    }

    /**
     * 重置userAgent
     */
    private void putHeadParams() {
        // Runs before each get and form post, so the shared client's user agent is reset before
        // every such request.
        client.setUserAgent(null);
        MyApplication application = getApplication();
    }

    private void putCommonCookie() {

    }
}
