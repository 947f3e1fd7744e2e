/*
 * Collect request that names its target object by type and id as strings; HttpUtilNew adds device,
 * version and deviceId through BaseRequest.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class AddCollectRequst extends BaseRequest {
    /**
     * 动作	类型
     * 1为新闻，2为评论，3为动态，4为图片
     */
    public String objectType;
    public String objectId;
}
