/*
 * Article section with a numeric id, a name and a tab string.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

public class SectionInfoModel {
    /**
     * id : 1
     * name : 创新社会
     * tab : 1_创新社会
     */

    public int id;
    public String name;
    public String tab;
}
