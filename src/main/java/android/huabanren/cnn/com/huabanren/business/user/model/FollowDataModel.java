/*
 * Wraps one page of follow entries from the server. rows holds the FollowModel items and total
 * holds the overall count, on top of the fields inherited from the base HTTP response. getData
 * returns rows.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.ArrayList;
import java.util.List;

public class FollowDataModel extends BaseHttpModel {
    private List<FollowModel> rows;
    public int total;

    public List<FollowModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then total, then the list, the same order the Parcel
        // constructor reads after super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        dest.writeList(this.rows);
    }

    public FollowDataModel() {
    }

    protected FollowDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        this.rows = new ArrayList<FollowModel>();
        // readList fills the newly created list, using FollowModel's class loader to resolve each
        // stored element. A null list that was written comes back as an empty list, not as null.
        in.readList(this.rows, FollowModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FollowDataModel> CREATOR = new Parcelable.Creator<FollowDataModel>() {
        @Override
        public FollowDataModel createFromParcel(Parcel source) {
            return new FollowDataModel(source);
        }

        @Override
        public FollowDataModel[] newArray(int size) {
            return new FollowDataModel[size];
        }
    };
}
