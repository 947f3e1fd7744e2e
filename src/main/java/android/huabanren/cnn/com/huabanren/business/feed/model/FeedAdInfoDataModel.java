/*
 * Carries a server response whose rows are ad entries, and flattens it into an Android Parcel so
 * it can travel between components. writeToParcel first lets BaseHttpModel write its own fields
 * and then appends the rows; the Parcel constructor reads them back in that same order. CREATOR is
 * the entry point Android uses to rebuild it.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class FeedAdInfoDataModel extends BaseHttpModel {

    public List<FeedAdInfoModel> rows;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields must come first because the Parcel constructor hands the parcel
        // to super(in) before it reads the rows.
        super.writeToParcel(dest, flags);

        // A typed list stores no class name per item, so the reading side must name
        // FeedAdInfoModel.CREATOR. A null list is written as a -1 length and comes back as null.
        dest.writeTypedList(this.rows);
    }

    public FeedAdInfoDataModel() {
    }

    protected FeedAdInfoDataModel(Parcel in) {
        super(in);
        // Each element is rebuilt through FeedAdInfoModel's own Parcel constructor.
        this.rows = in.createTypedArrayList(FeedAdInfoModel.CREATOR);
    }

    public static final Parcelable.Creator<FeedAdInfoDataModel> CREATOR = new Parcelable.Creator<FeedAdInfoDataModel>() {
        @Override
        public FeedAdInfoDataModel createFromParcel(Parcel source) {
            return new FeedAdInfoDataModel(source);
        }

        @Override
        public FeedAdInfoDataModel[] newArray(int size) {
            return new FeedAdInfoDataModel[size];
        }
    };
}
