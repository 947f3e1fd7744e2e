/*
 * Holds one page of list data that can be passed in a Parcel: a total count and a list of
 * TopicModel rows, on top of the fields of BaseHttpModel. writeToParcel and the Parcel constructor
 * must keep the same order: base part first, then total, then rows. CREATOR rebuilds instances
 * through that constructor.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class TopicDataModel extends BaseHttpModel {
    public int total;
    public List<TopicModel> rows;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(total);
        dest.writeTypedList(rows);
    }

    public TopicDataModel() {
    }

    protected TopicDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Rows are rebuilt through TopicModel.CREATOR to match writeTypedList, and a null list
        // comes back as null.
        this.rows = in.createTypedArrayList(TopicModel.CREATOR);
    }

    public static final Parcelable.Creator<TopicDataModel> CREATOR = new Parcelable.Creator<TopicDataModel>() {
        @Override
        public TopicDataModel createFromParcel(Parcel source) {
            return new TopicDataModel(source);
        }

        @Override
        public TopicDataModel[] newArray(int size) {
            return new TopicDataModel[size];
        }
    };
}
