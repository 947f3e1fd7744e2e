/*
 * Carries a page of course categories and a total count on top of the shared HTTP response base,
 * and can be passed through a Parcel. Base fields are written first, then the category list, then
 * the total.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryDataModel extends BaseHttpModel {

    private List<CourseCategoryModel> rows;
    public int total;

    public List<CourseCategoryModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element with its class name rather than as a typed list, so the
        // reader must supply a class loader to rebuild the categories.
        dest.writeList(this.rows);
        dest.writeInt(this.total);
    }

    public CourseCategoryDataModel() {
    }

    protected CourseCategoryDataModel(Parcel in) {
        super(in);
        this.rows = new ArrayList<>();
        in.readList(this.rows, CourseCategoryModel.class.getClassLoader());
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<CourseCategoryDataModel> CREATOR = new Parcelable.Creator<CourseCategoryDataModel>() {
        @Override
        public CourseCategoryDataModel createFromParcel(Parcel source) {
            return new CourseCategoryDataModel(source);
        }

        @Override
        public CourseCategoryDataModel[] newArray(int size) {
            return new CourseCategoryDataModel[size];
        }
    };
}
