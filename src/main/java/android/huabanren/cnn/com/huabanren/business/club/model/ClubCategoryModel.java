/*
 * A club category with a numeric id and a name, Parcelable so it can travel in Intents and nest
 * inside the club and category list models.
 */
package android.huabanren.cnn.com.huabanren.business.club.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubCategoryModel implements Parcelable {

    /**
     * id : 0
     * name : string
     */

    public int id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public ClubCategoryModel() {
    }

    protected ClubCategoryModel(Parcel in) {
        // Reads id then name, matching writeToParcel; the two methods must change together.
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ClubCategoryModel> CREATOR = new Parcelable.Creator<ClubCategoryModel>() {
        @Override
        public ClubCategoryModel createFromParcel(Parcel source) {
            return new ClubCategoryModel(source);
        }

        @Override
        public ClubCategoryModel[] newArray(int size) {
            return new ClubCategoryModel[size];
        }
    };
}
