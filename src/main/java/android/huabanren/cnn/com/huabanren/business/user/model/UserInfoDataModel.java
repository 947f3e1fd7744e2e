/*
 * Pairs a server result header with a UserInfo payload and reports whether the result code means
 * success.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.text.TextUtils;

import com.cynovan.android.basemodel.model.ResponseModel;

public class UserInfoDataModel {

    private static final String RESPONSE_CODE_SUCCESS = "00000";
    public ResponseModel result;
    public UserInfo data;

    public String getStatus() {
        return result.code;
    }

    public String getMessage() {
        // Both null and empty messages come back as null, so callers only need to test for null.
        return TextUtils.isEmpty(result.message) ? null : result.message;
    }

    /**
     * The constant comes first, so a null code gives false. result itself must not be null here or
     * in the getters.
     */
    public boolean isResponseCodeMatch() {
        return RESPONSE_CODE_SUCCESS.equals(result.code);
    }
}
