/*
 * Keeps message state for the whole process in one lazily created instance: the last push payload,
 * a new-message flag, registered listeners, a message list and the ids of messages the user has
 * read. Read ids are stored as a JSON integer array under the preference key "readInfo". The
 * constructor loads them, setReadInfo appends one and saves, and isRead reloads from storage when
 * the list in memory is empty. getNetMsg passes the address from getUrl to the shared HTTP helper
 * with no parameters.
 */
package android.huabanren.cnn.com.huabanren.business.user.manage;

import android.huabanren.cnn.com.huabanren.business.push.model.PushInfoData;
import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoModel;
import android.huabanren.cnn.com.huabanren.domain.http.HttpCallback;
import android.huabanren.cnn.com.huabanren.domain.http.HttpUtilNew;
import android.huabanren.cnn.com.huabanren.domain.manage.MyMsgInterface;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;
import android.huabanren.cnn.com.huabanren.util.SharedPreferencesUtil;
import android.text.TextUtils;

import com.cynovan.android.okhttpmodel.config.GlobalConfig;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MsgInfoManage {
    private static MsgInfoManage msgInfoManage = null;
    private boolean hasNewMsg = false;
    private PushInfoData data;
    private List<MyMsgInterface> myMsgInterfaces = new ArrayList<>();
    /**
     * getMsg returns this list object itself, so callers see and change the same list.
     */
    private List<MsgInfoModel> list = new ArrayList<>();
    /**
     * Ids are appended without a duplicate check, so one id can appear more than once.
     */
    private List<Integer> readList = new ArrayList<>();

    public PushInfoData getData() {
        return data;
    }

    public void setData(PushInfoData data) {
        this.data = data;
    }

    private MsgInfoManage() {
        getReadList();
    }

    public static MsgInfoManage getInstance() {
        if (msgInfoManage == null) {
            synchronized ((UserInfoMannage.class)) {
                msgInfoManage = new MsgInfoManage();
            }
        }
        return msgInfoManage;
    }

    public List<MsgInfoModel> getMsg() {
        return list;
    }

    public void getNetMsg(final HttpCallback callback) {
        String url = getUrl();
        HttpUtilNew.getInstance().get(url, null, callback);
    }

    public void setMyMsgInterfaces(MyMsgInterface myMsgInterface) {
        myMsgInterfaces.add(myMsgInterface);
    }

    public String getUrl() {
        return "";
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean hasNewMsg() {
        return hasNewMsg;
    }

    /**
     * Each call rewrites the whole stored array, so marking n messages costs n preference writes.
     */
    public void setReadInfo(int id) {
        if (this.readList == null) {
            this.readList = new ArrayList<>();
        }
        this.readList.add(id);
        saveReadInfo();
    }

    public boolean isRead(int id) {
        if (this.readList == null) {
            this.readList = new ArrayList<>();
        }
        // An empty list in memory is treated as not yet loaded and is reloaded from preferences
        // before the lookup.
        if (this.readList.size() == 0) {
            getReadList();
        }
        // The int is boxed, so the lookup compares Integer values; for example, after
        // setReadInfo(7), isRead(7) returns true.
        return this.readList.contains(id);
    }

    public void getReadList() {
        if (this.readList == null) {
            this.readList = new ArrayList<>();
        }
        String stored = SharedPreferencesUtil.getInstance(GlobalConfig.getAppContext()).getString("readInfo");
        // When nothing is stored, the current list stays as it is. Otherwise it is replaced by a
        // new list parsed from the JSON.
        if (!TextUtils.isEmpty(stored)) {
            this.readList = GsonUtils.getGson().fromJson(stored, new TypeToken<ArrayList<Integer>>() {}.getType());
        }
    }

    public void saveReadInfo() {
        // An empty list is never written, so saving an empty list leaves the stored ids in place.
        if (this.readList.size() > 0) {
            SharedPreferencesUtil.getInstance(GlobalConfig.getAppContext()).saveString("readInfo", GsonUtils.getGson().toJson(this.readList));
        }
    }
}
