/*
 * Holds one page of club categories from a server response: the total count and the rows, which
 * getData exposes, along with the BaseHttpModel fields. It is Parcelable so it can be passed
 * between Android components. The base class fields are written and read first, then total, then
 * rows.
 */
package android.huabanren.cnn.com.huabanren.business.club.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class ClubCategoryDataModel extends BaseHttpModel {

    /**
     * total : 0
     * rows : [{"id":0,"name":"string"}]
     */

    public int total;
    /**
     * id : 0
     * name : string
     */

    private List<ClubCategoryModel> rows;

    public List<ClubCategoryModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        dest.writeTypedList(this.rows);
    }

    public ClubCategoryDataModel() {
    }

    protected ClubCategoryDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Reads in exactly the write order; swapping total and rows would misread every value
        // after the base fields.
        this.rows = in.createTypedArrayList(ClubCategoryModel.CREATOR);
    }

    public static final Parcelable.Creator<ClubCategoryDataModel> CREATOR = new Parcelable.Creator<ClubCategoryDataModel>() {
        @Override
        public ClubCategoryDataModel createFromParcel(Parcel source) {
            return new ClubCategoryDataModel(source);
        }

        @Override
        public ClubCategoryDataModel[] newArray(int size) {
            return new ClubCategoryDataModel[size];
        }
    };
}
