/*
 * A paged talent-list response holding a total count and one page of FollowModel rows, built on
 * the base HTTP model and made Parcelable. writeToParcel and the Parcel constructor mirror each
 * other field for field.
 */
package android.huabanren.cnn.com.huabanren.business.talent.model;

import android.huabanren.cnn.com.huabanren.business.user.model.FollowModel;
import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class TalentInfoDataModel extends BaseHttpModel {

    public int total;
    public List<FollowModel> rows;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, and the Parcel constructor reads them back with super(in)
        // before total and rows, so both sequences must keep this exact order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        dest.writeTypedList(this.rows);
    }

    public TalentInfoDataModel() {
    }

    protected TalentInfoDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Rows are rebuilt through FollowModel.CREATOR, which matches the writeTypedList call
        // above.
        this.rows = in.createTypedArrayList(FollowModel.CREATOR);
    }

    public static final Parcelable.Creator<TalentInfoDataModel> CREATOR = new Parcelable.Creator<TalentInfoDataModel>() {
        @Override
        public TalentInfoDataModel createFromParcel(Parcel source) {
            return new TalentInfoDataModel(source);
        }

        @Override
        public TalentInfoDataModel[] newArray(int size) {
            return new TalentInfoDataModel[size];
        }
    };
}
