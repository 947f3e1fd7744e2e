/*
 * Carries a page of talent records and a total count on top of the shared HTTP response base, and
 * can be passed through a Parcel. Base fields come first, then the rows as a typed list, then
 * total.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class HotTalentDataModel extends BaseHttpModel {

    /**
     * Callers read this field directly. After unparceling it is null if a null list was written
     * and empty if an empty list was written.
     */
    public List<HotTalentModel> rows;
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

    public HotTalentDataModel() {
    }

    protected HotTalentDataModel(Parcel in) {
        super(in);
        this.rows = in.createTypedArrayList(HotTalentModel.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<HotTalentDataModel> CREATOR = new Parcelable.Creator<HotTalentDataModel>() {
        @Override
        public HotTalentDataModel createFromParcel(Parcel source) {
            return new HotTalentDataModel(source);
        }

        @Override
        public HotTalentDataModel[] newArray(int size) {
            return new HotTalentDataModel[size];
        }
    };
}
