/*
 * Registration payload of a mobile phone number and password, added to BaseRequest's fields.
 */
package android.huabanren.cnn.com.huabanren.domain.model.login;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

/**
 * 注册请求
 */

public class RegisterRequestModel extends BaseRequest{
    public String mobilePhone;
    public String password;
}
