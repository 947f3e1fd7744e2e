/*
 * Parcelable group record that lets a group travel inside an Intent or Bundle. writeToParcel
 * flattens the fields, and CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flat group record with no nested objects and no booleans: one int followed by five Strings.
 */
public class GroupModel implements Parcelable {

    /**
     * id : 0
     * name : string
     * logo : string
     * description : string
     * shareUrl : string
     * created : string
     */

    public int id;
    public String name;
    public String logo;
    public String description;
    public String shareUrl;
    public String created;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, logo, description, shareUrl, created must match the Parcel
        // constructor. Null Strings survive the round trip.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.created);
    }

    /**
     * Leaves id at 0 and every String null, so the public fields can be filled one by one
     * afterwards.
     */
    public GroupModel() {
    }

    /**
     * A parcel stores bare values with no field names, so reads are purely positional. Reading a
     * String where the int was written would misalign every field after it.
     */
    protected GroupModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.created = in.readString();
    }

    /**
     * Parcelable requires this public static field to be named CREATOR. Parcel uses it to rebuild
     * instances and arrays.
     */
    public static final Parcelable.Creator<GroupModel> CREATOR = new Parcelable.Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel source) {
            return new GroupModel(source);
        }

        @Override
        public GroupModel[] newArray(int size) {
            // Only allocates the array; every slot stays null until Parcel fills it while it reads
            // a typed array.
            return new GroupModel[size];
        }
    };
}
