/*
 * Holds a page of TopicDetailModel rows and their total for passing in a Parcel, on top of the
 * fields of BaseHttpModel. Here rows are written before total, and after the base part the Parcel
 * constructor reads them in that same order, so the two methods must change together.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class TopicListDataModel extends BaseHttpModel {
    public List<TopicDetailModel> rows;
    public int total;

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

    public TopicListDataModel() {
    }

    protected TopicListDataModel(Parcel in) {
        super(in);
        // TopicDetailModel.CREATOR rebuilds each row in the order writeTypedList wrote it.
        this.rows = in.createTypedArrayList(TopicDetailModel.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<TopicListDataModel> CREATOR = new Parcelable.Creator<TopicListDataModel>() {
        @Override
        public TopicListDataModel createFromParcel(Parcel source) {
            return new TopicListDataModel(source);
        }

        @Override
        public TopicListDataModel[] newArray(int size) {
            return new TopicListDataModel[size];
        }
    };
}
