/*
 * Holds a list of SectionModel rows with its total count and makes it Parcelable. After the base
 * model's fields it writes total and then the typed row list, and the Parcel constructor reads
 * them in that order. Changing only one side would misread the parcel, so edit both together.
 */
package android.huabanren.cnn.com.huabanren.business.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

public class SectionDataMode extends BaseHttpModel {


    public int total;
    private List<SectionModel> rows;

    /**
     * Exposes the private rows field as getData and returns the same list object, so callers see
     * and share this model's list.
     */
    public List<SectionModel> getData() {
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
        dest.writeTypedList(this.rows);
    }

    public SectionDataMode() {
    }

    protected SectionDataMode(Parcel in) {
        super(in);
        this.total = in.readInt();
        // The typed list is rebuilt through SectionModel.CREATOR, which matches the writeTypedList
        // call.
        this.rows = in.createTypedArrayList(SectionModel.CREATOR);
    }

    public static final Parcelable.Creator<SectionDataMode> CREATOR = new Parcelable.Creator<SectionDataMode>() {
        @Override
        public SectionDataMode createFromParcel(Parcel source) {
            return new SectionDataMode(source);
        }

        @Override
        public SectionDataMode[] newArray(int size) {
            return new SectionDataMode[size];
        }
    };
}
