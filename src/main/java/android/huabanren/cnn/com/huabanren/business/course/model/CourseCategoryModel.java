/*
 * Holds one course category as an id, a logo and a name, parceled as an int followed by two
 * strings.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseCategoryModel implements Parcelable {

    public int id;
    public String logo;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.name);
    }

    public CourseCategoryModel() {
    }

    /**
     * Reads in the order writeToParcel wrote: id, logo, then name. Swapping the two string reads
     * would quietly exchange logo and name instead of failing.
     */
    protected CourseCategoryModel(Parcel in) {
        this.id = in.readInt();
        this.logo = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CourseCategoryModel> CREATOR = new Parcelable.Creator<CourseCategoryModel>() {
        @Override
        public CourseCategoryModel createFromParcel(Parcel source) {
            return new CourseCategoryModel(source);
        }

        @Override
        public CourseCategoryModel[] newArray(int size) {
            return new CourseCategoryModel[size];
        }
    };
}
