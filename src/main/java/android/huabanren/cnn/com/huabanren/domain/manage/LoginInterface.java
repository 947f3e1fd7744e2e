/*
 * Listener that UserInfoMannage calls with the current user each time setUser runs.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;

public interface LoginInterface {
    void login(UserInfo info);
}
