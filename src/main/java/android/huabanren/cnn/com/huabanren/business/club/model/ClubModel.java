package android.huabanren.cnn.com.huabanren.business.club.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flat club record with no nested objects and no booleans: one int followed by five Strings.
 */
public class ClubModel implements Parcelable {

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

    public ClubModel() {
    }

    protected ClubModel(Parcel in) {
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
    public static final Parcelable.Creator<ClubModel> CREATOR = new Parcelable.Creator<ClubModel>() {
        @Override
        public ClubModel createFromParcel(Parcel source) {
            return new ClubModel(source);
        }

        @Override
        public ClubModel[] newArray(int size) {
            return new ClubModel[size];
        }
    };
}
