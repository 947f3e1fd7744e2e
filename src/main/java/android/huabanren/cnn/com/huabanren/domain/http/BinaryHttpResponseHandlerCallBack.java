package android.huabanren.cnn.com.huabanren.domain.http;

import com.loopj.android.http.BinaryHttpResponseHandler;

/**
 * Receives the bytes of a file that HttpUtilNew.downloadFile fetches.
 */
public abstract class BinaryHttpResponseHandlerCallBack extends BinaryHttpResponseHandler {
}
