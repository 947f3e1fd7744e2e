/*
 * Login request carrying an OAuth type, open id and access token on top of BaseRequest's fields.
 */
package android.huabanren.cnn.com.huabanren.domain.model.login;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class QQLoginRequest extends BaseRequest{
    public String oauthType;
    public String openid;
    public String accessToken;
}
