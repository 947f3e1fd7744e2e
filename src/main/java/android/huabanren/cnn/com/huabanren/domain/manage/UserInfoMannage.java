/*
 * Keeps the current logged-in user in one shared instance and loads it lazily from shared
 * preferences, under the key UserInfo, the first time it is asked for. setUser replaces the user,
 * pushes its token (or null) into GlobalConfig, then notifies every registered LoginInterface.
 * getUserInfo does the same token push when it restores the user from storage. hasLogined only
 * checks whether getUser finds a user, either in memory or on disk.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

import android.content.Context;
import android.huabanren.cnn.com.huabanren.domain.model.UserInfo;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.huabanren.cnn.com.huabanren.util.ToolUtil;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cynovan.android.okhttpmodel.config.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户
 */
public class UserInfoMannage {

    /**
     * Null until it is set or restored; while it is null, every getUser call reads preferences
     * again.
     */
    private UserInfo user;
    private static UserInfoMannage userInfoManager = null;
    /**
     * Registered listeners, kept free of duplicates by setLoginInterface and called in the order
     * they registered.
     */
    private List<LoginInterface> list = new ArrayList<LoginInterface>();
    private Context mContext;

    public static UserInfoMannage getInstance() {
        if (userInfoManager == null) {
            synchronized (UserInfoMannage.class) {
                userInfoManager = new UserInfoMannage();
            }
        }
        return userInfoManager;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public UserInfo getUser() {
        Log.d("login", "login-----getUser");
        // After setUser(null) this reloads from preferences, so a user that is still saved there
        // reappears.
        if (user == null) {
            getUserInfo();
        }
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
        // The token is updated before listeners run, so they already see the new token in
        // GlobalConfig.
        GlobalConfig.setToken(user != null ? user.token : null);
        onLogin();
    }

    private void onLogin() {
        if (list.size() != 0) {
            for (LoginInterface l : list) {
                l.login(user);
            }
        }
    }

    public boolean hasLogined() {
        return (UserInfoMannage.getInstance().getUser() != null);
    }

    public void setLoginInterface(LoginInterface l) {
        // Duplicates are judged by equals, so a listener registered twice is notified only once.
        if (!list.contains(l)) {
            list.add(l);
        }
    }

    public void removeLoginInterface(LoginInterface l) {
        list.remove(l);
    }

    public void getUserInfo() {
        String result = SharedPreferencesUtil.getInstance(GlobalConfig.getAppContext()).getString("UserInfo");
        // Nothing changes when the stored string is empty or parsing throws, in which case user
        // stays null.
        if (ToolUtil.isNotEmpty(result)) {
            try {
                user = JSON.parseObject(result, UserInfo.class);
                GlobalConfig.setToken(user.token);
                Log.d("login", "login-----getUserInfo" + user.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
