/*
 * Entry screen the WeChat SDK delivers its results to: onCreate and onNewIntent pass the incoming
 * intent to the SDK, which calls back onReq or onResp on this handler. Only a successful SendAuth
 * response is used, and its code goes to WeChatManage's weChatCallBack.
 */
package android.huabanren.cnn.com.huabanren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.domain.manage.WeChatManage;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answer to a login request and hands its code to the login screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mApi.handleIntent(getIntent(), this);
        // The screen closes right after handing over the intent, so it never shows content of its
        // own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other kinds, and login responses with any error code, are dropped without a
        // callback.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeChatManage.getInstance().weChatCallBack(((SendAuth.Resp) resp).code);
        }
    }
}
