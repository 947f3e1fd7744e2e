/*
 * Wraps one page of messages from the server, with a total count on top of the base response
 * fields. The list is parcelled as typed MsgInfoModel entries, with no class names stored.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class MsgInfoDataModel extends BaseHttpModel {
    private List<MsgInfoModel> rows;
    public int total;

    public List<MsgInfoModel> getData() {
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
        // writeTypedList stores a count and then each element's fields, not their class names, so
        // the reader has to supply MsgInfoModel.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.rows);
    }

    public MsgInfoDataModel() {
    }

    protected MsgInfoDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // createTypedArrayList returns null for a count of -1, so a null rows list stays null
        // after the round trip.
        this.rows = in.createTypedArrayList(MsgInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<MsgInfoDataModel> CREATOR = new Parcelable.Creator<MsgInfoDataModel>() {
        @Override
        public MsgInfoDataModel createFromParcel(Parcel source) {
            return new MsgInfoDataModel(source);
        }

        @Override
        public MsgInfoDataModel[] newArray(int size) {
            return new MsgInfoDataModel[size];
        }
    };
}
