/*
 * Wraps a page of FeedModel rows together with a total count, and sends both through an Android
 * Parcel after the fields of BaseHttpModel. Callers reach the rows only through getData. The
 * Parcel constructor reads total before the list, which mirrors the order in writeToParcel.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.ArrayList;
import java.util.List;

public class FeedDataModel extends BaseHttpModel {

    private List<FeedModel> rows;
    public int total;

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this model.
     */
    public List<FeedModel> getData() {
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
        // writeList writes each element as a general value that includes its class name. That is
        // why the read side needs FeedModel's class loader to find the element type.
        dest.writeList(this.rows);
    }

    public FeedDataModel() {
    }

    protected FeedDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // readList fills an existing list, so one is created first. A null list written by
        // writeList comes back as this empty list, not as null.
        this.rows = new ArrayList<>();
        in.readList(this.rows, FeedModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedDataModel> CREATOR = new Parcelable.Creator<FeedDataModel>() {
        @Override
        public FeedDataModel createFromParcel(Parcel source) {
            return new FeedDataModel(source);
        }

        @Override
        public FeedDataModel[] newArray(int size) {
            return new FeedDataModel[size];
        }
    };
}
