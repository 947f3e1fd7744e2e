/*
 * Empty class with no fields or methods.
 */
package android.huabanren.cnn.com.huabanren.domain.manage;

public class SMSSDKManage {
}
