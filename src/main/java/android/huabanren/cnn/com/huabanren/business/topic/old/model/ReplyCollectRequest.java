package android.huabanren.cnn.com.huabanren.business.topic.old.model;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

/**
 * replyId is a primitive int, so it is sent as 0 when unset.
 */
public class ReplyCollectRequest extends BaseRequest {

    /**
     * objectId (string) : 对象Id ,
     * objectType (string) : 收藏对象类型 ,
     * replyId (integer) : 需要收藏的评论Id
     */

    public String objectId;
    public String objectType;
    public int replyId;

}
