package android.huabanren.cnn.com.huabanren.business.feed.manage;

public interface UploadListener {
    public void  upLoadListener(double  prograss);
    public void complete(String url);
}
