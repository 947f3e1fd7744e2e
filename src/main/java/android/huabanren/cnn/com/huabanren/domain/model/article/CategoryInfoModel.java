/*
 * Article category with a numeric id and a display name.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

/**
 * category : {"id":3,"name":"草根创新社会"}
 **/

public class CategoryInfoModel {
    /**
     * id : 3
     * name : 草根创新社会
     */

    public int id;
    public String name;
}
