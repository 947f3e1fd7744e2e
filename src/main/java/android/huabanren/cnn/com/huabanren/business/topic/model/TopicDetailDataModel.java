/*
 * Wraps one TopicDetailModel as the data of a BaseHttpModel response so it can be passed in a
 * Parcel. The base part is written and read first, then data, and both sides must stay in that
 * order.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class TopicDetailDataModel extends BaseHttpModel {
    public TopicDetailModel data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public TopicDetailDataModel() {
    }

    protected TopicDetailDataModel(Parcel in) {
        super(in);
        // The class loader of TopicDetailModel lets the Parcel find that class when unparceling,
        // and a null data comes back as null.
        this.data = in.readParcelable(TopicDetailModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TopicDetailDataModel> CREATOR = new Parcelable.Creator<TopicDetailDataModel>() {
        @Override
        public TopicDetailDataModel createFromParcel(Parcel source) {
            return new TopicDetailDataModel(source);
        }

        @Override
        public TopicDetailDataModel[] newArray(int size) {
            return new TopicDetailDataModel[size];
        }
    };
}
