/*
 * Empty interface that declares no constants or methods.
 */
package android.huabanren.cnn.com.huabanren.constants;

public interface ThirdKey {
}
