/*
 * Receives push messages through UmengMessageService, parses the JSON payload into a PushInfoData
 * that pairs display fields with routing extras, and hands it to NotificationUtil to post a system
 * notification. Any parse or build error is caught and logged, so a malformed push is dropped
 * without a notification.
 */
package android.huabanren.cnn.com.huabanren.business.push;

import android.content.Context;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.push.model.PushExtra;
import android.huabanren.cnn.com.huabanren.business.push.model.PushInfoData;
import android.huabanren.cnn.com.huabanren.business.push.model.PushInfoModel;
import android.huabanren.cnn.com.huabanren.business.push.util.NotificationUtil;
import android.huabanren.cnn.com.huabanren.util.GsonUtils;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
    @Override
    public void onMessage(Context context, Intent intent) {
        UmLog.d(TAG,"topic="+"");
        try {
            String message = intent.getStringExtra("body");
            UmLog.d(TAG,"topic="+message);
            new UMessage(new JSONObject(message));

            JSONObject object = new JSONObject(message);
            object.getString("body");

            // The nested "body" member is turned back into a JSON string and mapped onto
            // PushInfoModel by Gson; a message without "body" throws and ends in the catch.
            PushInfoModel pushInfo = GsonUtils.getGson().fromJson(object.getString("body"), PushInfoModel.class);
            PushExtra pushExtra;
            // Without an "extra" member a default PushExtra is built, with an empty objectId and
            // objectType "0", so later code can read both fields on every push.
            if (object.has("extra")) {
                pushExtra = GsonUtils.getGson().fromJson(object.getString("extra"), PushExtra.class);
            } else {
                pushExtra = new PushExtra();
                pushExtra.objectId = "";
                pushExtra.objectType = "0";
            }

            PushInfoData pushInfoData = new PushInfoData();
            pushInfoData.body = pushInfo;
            pushInfoData.extra = pushExtra;
            NotificationUtil.sendNotification(MyPushIntentService.this, pushInfoData);

        } catch (Exception e){
            UmLog.e(TAG, e.getMessage());
        }

    }
}
