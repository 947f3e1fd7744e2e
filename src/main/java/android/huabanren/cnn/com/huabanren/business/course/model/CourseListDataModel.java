/*
 * Carries one page of course list entries and a total count on top of the shared HTTP response
 * base, and can be passed through a Parcel. Base fields are written first, then the rows as a
 * typed list, then total.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class CourseListDataModel extends BaseHttpModel {

    private List<CourseListModel> rows;
    public int total;

    public List<CourseListModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.rows);
        dest.writeInt(this.total);
    }

    public CourseListDataModel() {
    }

    protected CourseListDataModel(Parcel in) {
        super(in);
        // Rebuilds rows with the entry creator; a null list written by writeTypedList comes back
        // as null here, not as an empty list.
        this.rows = in.createTypedArrayList(CourseListModel.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<CourseListDataModel> CREATOR = new Parcelable.Creator<CourseListDataModel>() {
        @Override
        public CourseListDataModel createFromParcel(Parcel source) {
            return new CourseListDataModel(source);
        }

        @Override
        public CourseListDataModel[] newArray(int size) {
            return new CourseListDataModel[size];
        }
    };
}
