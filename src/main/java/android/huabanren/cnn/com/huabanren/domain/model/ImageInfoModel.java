/*
 * Image URL together with its width and height as integers.
 */
package android.huabanren.cnn.com.huabanren.domain.model;

public class ImageInfoModel {
    /**
     * url : dd
     * width : 1
     * height : 1
     */

    public String url;
    public int width;
    public int height;
}
