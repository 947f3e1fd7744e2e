/*
 * Shared relay that holds at most one WeChatCallBack and forwards a code string to it. Setting a
 * new callback replaces the old one, and a code that arrives with no callback set is dropped.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

public class WeChatManage {

    private WeChatManage() {
    }

    private WeChatCallBack weChatCallBack;

    private static WeChatManage weChatManage = null;

    public static WeChatManage getInstance() {
        if (weChatManage == null) {
            synchronized (WeChatManage.class) {
                weChatManage = new WeChatManage();
            }
        }
        return weChatManage;
    }

    public void setWeChatCallBack(WeChatCallBack weChatCallBack) {
        this.weChatCallBack = weChatCallBack;
    }

    public void weChatCallBack(String code) {
        if (weChatCallBack != null) {
            weChatCallBack.weChatCallBack(code);
        }
    }

}
