/*
 * Plain fields for a new group: name, description, logo and category id.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

/**
 * Data:创建机构的类
 */
public class AddGroupModel {
    public String description;
    public int categoryId;
    public String logo;
    public String name;
}
