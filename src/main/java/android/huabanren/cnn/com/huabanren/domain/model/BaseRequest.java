/*
 * Common request fields that HttpUtilNew fills in before it serializes any subclass to JSON.
 */
package android.huabanren.cnn.com.huabanren.domain.model;

public class BaseRequest {
    /**
     * 设备类型
     */
    public String device;
    /**
     * 设备号
     */
    public String deviceId;
    /**
     * 版本号
     */
    public String version;

}
