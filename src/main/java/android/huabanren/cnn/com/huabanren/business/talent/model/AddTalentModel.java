/*
 * Plain holder for a new talent's category, display and real names, logo, phone and
 * self-description.
 */
package android.huabanren.cnn.com.huabanren.business.talent.model;

public class AddTalentModel {
    public int categoryId;
    public String name;
    public String realName;
    public String logo;
    public String mobilePhone;
    public String aboutMe;
}
