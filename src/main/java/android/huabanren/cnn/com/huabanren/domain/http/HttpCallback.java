/*
 * Adapts the async HTTP client's byte-level callbacks into string-level ones. A non-empty success
 * body is decoded and checked for a result code of 50; any other body goes to onSuccess(String).
 * Failures are mapped by status code to a message and passed to onNetError. Subclasses implement
 * only those two abstract methods, since start, finish and progress do nothing.
 */
package android.huabanren.cnn.com.huabanren.domain.http;

import android.huabanren.cnn.com.huabanren.domain.logger.Logger;
import android.huabanren.cnn.com.huabanren.domain.model.base.ResponseCode;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class HttpCallback extends AsyncHttpResponseHandler {
    /**
     * 成功
     */
    public static final int STATUS_RET_OK = 0;

    /**
     * Receives the HTTP status code together with the message that onFailure chose for it.
     */
    public abstract void onNetError(int code, String msg);

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(final long bytesWritten, final long totalSize) {
    }

    @Override
    @Deprecated
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        // A null or empty body produces no callback at all, neither onSuccess nor onNetError.
        if (responseBody != null && responseBody.length > 0) {
            // Decoded with the platform default charset.
            String responseContent = new String(responseBody);
            if (retHandle(responseContent)) {
                // 返回码为50时不回调
            } else {
                onSuccess(responseContent);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
                          final Throwable error) {
        Logger.log("statusCode:" + statusCode + " 网络错误:" + error.toString());
        // Status 502 gets a server-maintenance message and 0 gets a check-your-connection message;
        // any other code gets the throwable's own message.
        if (statusCode == 502) {
            onNetError(statusCode, "请稍后，服务器在维护中...");
        } else if (statusCode == 0) {
            onNetError(statusCode, "网络未连接，请检测网络是否连接");
        } else {
            onNetError(statusCode, error.getMessage());
        }

    }

    /**
     * 请求成功
     *
     * @param responseBody
     */
    public abstract void onSuccess(String responseBody);

    private void retToast() {

    }

    /**
     * 返回true表示内容为null或返回码为50
     */
    private boolean retHandle(String str) {
        boolean skip = true;
        if (str != null) {
            // Starting at 0 means a parse failure, a missing code or a non-numeric code all fall
            // through to skip=false, so the body is still delivered. For example, {"code":"50"}
            // returns true, while {"code":"0"} or plain text returns false.
            int resultCode = 0;
            try {
                Gson gson = new Gson();
                ResponseCode ret = gson.fromJson(str, ResponseCode.class);
                resultCode = Integer.parseInt(ret.code);
            } catch (Exception e) {

            }

            if (resultCode == 50) {
                // 保持true
            } else {
                skip = false;
            }
        }
        return skip;
    }
}
