/*
 * Response shape of the upload calls: an error code, two message strings and an untyped payload
 * object.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

public class JsonReturn {
	public String errcode;
	public String msg;
	public Object object;
	public String errmsg;
}
