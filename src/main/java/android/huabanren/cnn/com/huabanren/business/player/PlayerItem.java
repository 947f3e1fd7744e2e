/*
 * Declares PlayerItem, an empty class with no fields or methods.
 */
package android.huabanren.cnn.com.huabanren.business.player;

public class PlayerItem {
}
