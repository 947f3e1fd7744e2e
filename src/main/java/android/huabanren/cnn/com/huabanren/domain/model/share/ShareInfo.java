package android.huabanren.cnn.com.huabanren.domain.model.share;

/**
 * {
 * id : 分享码 (后面分享的参数数据)
 * shareTitle : 分享标题
 * shareText : 分享文字
 * imageUrl : 分享图片地址
 * shareUrl : 分享链接
 * }
 */

public class ShareInfo {

    public int id;
    public String shareTitle;
    public String shareText;
    public String imageUrl;
    /**
     * shareUrl is the link; imageUrl is only the picture shown with it.
     */
    public String shareUrl;


}
