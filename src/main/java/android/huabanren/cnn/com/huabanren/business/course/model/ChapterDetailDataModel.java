/*
 * Wraps one chapter detail in the shared HTTP response base so the whole response can be passed
 * through a Parcel. The base class writes and reads its own fields first, then the nested chapter
 * follows, so both super calls must stay at the start of writeToParcel and the Parcel constructor.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class ChapterDetailDataModel extends BaseHttpModel {

    private ChapterDetailModel data;

    public ChapterDetailModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the class name before the chapter's fields, so a null chapter is
        // written as null and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public ChapterDetailDataModel() {
    }

    protected ChapterDetailDataModel(Parcel in) {
        super(in);
        // The chapter's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.data = in.readParcelable(ChapterDetailModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChapterDetailDataModel> CREATOR = new Parcelable.Creator<ChapterDetailDataModel>() {
        @Override
        public ChapterDetailDataModel createFromParcel(Parcel source) {
            return new ChapterDetailDataModel(source);
        }

        @Override
        public ChapterDetailDataModel[] newArray(int size) {
            return new ChapterDetailDataModel[size];
        }
    };
}
