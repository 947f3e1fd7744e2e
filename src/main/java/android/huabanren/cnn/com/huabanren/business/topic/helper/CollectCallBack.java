/*
 * Defines the callback that receives the outcome of a reply like request: a success signal or a
 * failure message.
 */
package android.huabanren.cnn.com.huabanren.business.topic.helper;

public abstract class CollectCallBack {
    public abstract void onSuccess();
    public abstract void onFailure(String message);
}
