/*
 * Receives the code string that WeChatManage relays.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

public interface WeChatCallBack {
    void weChatCallBack(String code);
}
