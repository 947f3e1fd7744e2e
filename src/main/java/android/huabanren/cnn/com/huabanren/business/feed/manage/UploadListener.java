/*
 * Receives upload progress percentages and a completion with URL or empty string.
 */
package android.huabanren.cnn.com.huabanren.business.feed.manage;

public interface UploadListener {
    public void  upLoadListener(double  progress);
    public void complete(String url);
}
