/*
 * Wraps a single FeedModel inside a BaseHttpModel response and carries it through an Android
 * Parcel. The base fields are written first and then the nested model. getData gives read access
 * to the nested model.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class FeedDetailDataModel extends BaseHttpModel {

    private FeedModel data;

    public FeedModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the object's contents. A null data field
        // is written as a null marker and is read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public FeedDetailDataModel() {
    }

    protected FeedDetailDataModel(Parcel in) {
        super(in);
        // The class loader lets the parcel find FeedModel and its CREATOR from the recorded class
        // name.
        this.data = in.readParcelable(FeedModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedDetailDataModel> CREATOR = new Parcelable.Creator<FeedDetailDataModel>() {
        @Override
        public FeedDetailDataModel createFromParcel(Parcel source) {
            return new FeedDetailDataModel(source);
        }

        @Override
        public FeedDetailDataModel[] newArray(int size) {
            return new FeedDetailDataModel[size];
        }
    };
}
