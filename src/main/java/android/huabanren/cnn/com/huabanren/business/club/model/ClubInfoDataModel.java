/*
 * Holds one page of club rows from the club list request along with the server's total count; the
 * list fragments append getData() to their list and store total. When parcelled, it writes the
 * base class fields, then total, then the rows using ClubInfoModel.CREATOR.
 */
package android.huabanren.cnn.com.huabanren.business.club.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class ClubInfoDataModel extends BaseHttpModel {

    public int total;
    /**
     * category : {"id":0,"name":"string"}
     * created : string
     * description : string
     * id : 0
     * logo : string
     * managed : true
     * memberNum : 0
     * name : string
     * shareUrl : string
     */

    private List<ClubInfoModel> rows;


    /**
     * Returns the list itself rather than a copy, so callers that change it also change this
     * model.
     */
    public List<ClubInfoModel> getData() {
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

    public ClubInfoDataModel() {
    }

    protected ClubInfoDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Reads in the order writeToParcel writes: base fields, then total, then rows.
        this.rows = in.createTypedArrayList(ClubInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<ClubInfoDataModel> CREATOR = new Parcelable.Creator<ClubInfoDataModel>() {
        @Override
        public ClubInfoDataModel createFromParcel(Parcel source) {
            return new ClubInfoDataModel(source);
        }

        @Override
        public ClubInfoDataModel[] newArray(int size) {
            return new ClubInfoDataModel[size];
        }
    };
}
