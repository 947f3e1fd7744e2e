/*
 * Holds one tag attached to a course, a name and an id, and is parceled as an element of the typed
 * tag lists in the course list and detail models.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseTagListModel implements Parcelable {

    public String name;
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    public CourseTagListModel() {
    }

    /**
     * Reads name before id, matching writeToParcel; the typed lists in the course models depend on
     * this order to know where each tag ends.
     */
    protected CourseTagListModel(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<CourseTagListModel> CREATOR = new Parcelable.Creator<CourseTagListModel>() {
        @Override
        public CourseTagListModel createFromParcel(Parcel source) {
            return new CourseTagListModel(source);
        }

        @Override
        public CourseTagListModel[] newArray(int size) {
            return new CourseTagListModel[size];
        }
    };
}
