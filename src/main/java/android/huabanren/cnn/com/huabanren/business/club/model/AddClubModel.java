package android.huabanren.cnn.com.huabanren.business.club.model;

/**
 * Plain field holder that is not Parcelable, unlike the other club models here.
 */
public class AddClubModel {

    /**
     * categoryId : 0
     * description : string
     * logo : string
     * name : string
     */
    public int categoryId;
    public String description;
    public String logo;
    public String name;
}
