/*
 * Reply request naming the target object's type and id, the text, and the member being answered.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class ReplyRequst extends BaseRequest {
    public String objectType;
    public String objectId;
    public String content;
    public String toMemberId;
}
