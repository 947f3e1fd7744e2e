/*
 * Callback that receives a loaded list of MsgInfoModel entries in one call.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

import android.huabanren.cnn.com.huabanren.business.user.model.MsgInfoModel;

import java.util.List;

public interface MyMsgInterface {
    void onMsgLoad(List<MsgInfoModel> data);
}
