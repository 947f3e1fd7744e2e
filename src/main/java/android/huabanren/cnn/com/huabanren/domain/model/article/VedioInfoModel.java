/*
 * Video details nested in ArticleInfo.vedio: a logo, title, description and video URL, plus a
 * length held as a whole-number seconds count.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

/**
 * vedio : {"title":"this is textNews3","description":"maindescription","url":"youtubesource","seconds":1}
 **/

public class VedioInfoModel {
    /**
     * title : this is textNews3
     * description : maindescription
     * url : youtubesource
     * seconds : 1
     */

    public String logo;
    public String title;
    public String description;
    public String url;
    public int seconds;
}
