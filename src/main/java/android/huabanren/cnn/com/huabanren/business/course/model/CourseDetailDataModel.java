/*
 * Wraps one course detail in the shared HTTP response base so the whole response can cross a
 * Parcel. The base class handles its own fields first and the nested course follows, in both the
 * writer and the reader.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class CourseDetailDataModel extends BaseHttpModel {

    private CourseDetailModel data;

    public CourseDetailModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CourseDetailDataModel() {
    }

    protected CourseDetailDataModel(Parcel in) {
        super(in);
        // Uses the course detail's class loader to resolve the class name stored by
        // writeParcelable; a null course that was written reads back as null.
        this.data = in.readParcelable(CourseDetailModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CourseDetailDataModel> CREATOR = new Parcelable.Creator<CourseDetailDataModel>() {
        @Override
        public CourseDetailDataModel createFromParcel(Parcel source) {
            return new CourseDetailDataModel(source);
        }

        @Override
        public CourseDetailDataModel[] newArray(int size) {
            return new CourseDetailDataModel[size];
        }
    };
}
