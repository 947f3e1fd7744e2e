/*
 * Paged response of groups: the base HTTP fields plus a total count and GroupInfoModel rows.
 * MyGroupFragment reads total and getData from it.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class GroupInfoDataModel extends BaseHttpModel {
    public int total;
    /**
     * Returned as is by getData, so callers receive this list itself.
     */
    private List<GroupInfoModel> rows;

    public List<GroupInfoModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then total, then rows; the Parcel constructor reads in exactly
        // that order.
        super.writeToParcel(dest, flags);
        dest.writeInt(total);
        dest.writeTypedList(rows);
    }

    public GroupInfoDataModel() {
    }

    protected GroupInfoDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Rows are rebuilt with GroupInfoModel.CREATOR; a list written as null reads back as null.
        this.rows = in.createTypedArrayList(GroupInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<GroupInfoDataModel> CREATOR = new Parcelable.Creator<GroupInfoDataModel>() {
        @Override
        public GroupInfoDataModel createFromParcel(Parcel source) {
            return new GroupInfoDataModel(source);
        }

        @Override
        public GroupInfoDataModel[] newArray(int size) {
            return new GroupInfoDataModel[size];
        }
    };
}
