/*
 * Like request for a comment: the target object by type and id plus the reply id, together with
 * BaseRequest's common fields.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class CmtLikeRequest extends BaseRequest {

    /**
     * {"objectType":0,"objectId":0,"replyId":0,"device":"android","version":"1.1"}
     */

    public String objectType;
    public String objectId;
    public int replyId;
}
