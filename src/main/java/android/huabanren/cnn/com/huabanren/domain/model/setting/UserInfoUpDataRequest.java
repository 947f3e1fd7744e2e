/*
 * Profile update request: the user's id, name, head image and introduction, plus province, city
 * and district each as id and name, and an address.
 */
package android.huabanren.cnn.com.huabanren.domain.model.setting;

import android.huabanren.cnn.com.huabanren.domain.model.BaseRequest;

public class UserInfoUpDataRequest extends BaseRequest {

    public int id;
    public String name;
    public String headImg;
    public String introduce;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
    public String address;

}
