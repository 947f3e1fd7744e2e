/*
 * Advertisement entry with a numeric id and type, a target object id, a title, a description and a
 * link URL. It holds both a main-image string and a nested ImageInfoModel image.
 */
package android.huabanren.cnn.com.huabanren.domain.model.ad;

import android.huabanren.cnn.com.huabanren.domain.model.ImageInfoModel;

public class AdInfo {
    public int objectId;
    public int type;
    public String mainImg;
    public String url;
    public String description;
    /**
     * id : 2
     * title : this is textNews3
     * mainImg : PostImage428395320avffgh
     * url : YoutubeSource3
     * description : maindescription
     */

    public int id;
    public String title;
    public ImageInfoModel image;
}
