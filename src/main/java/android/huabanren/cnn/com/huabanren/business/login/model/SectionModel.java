/*
 * Parcelable form of SectionInfoModel. It adds no fields of its own, only the Parcel round trip
 * for the inherited id, name and tab, so a section can go into fragment arguments.
 */
package android.huabanren.cnn.com.huabanren.business.login.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.SectionInfoModel;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section of the article home, passed to its list page as an argument.
 */
public class SectionModel extends SectionInfoModel implements Parcelable {

    public SectionModel() {
    }

    /**
     * Reads in writeToParcel's order: the int id, then name, then tab. Any other inherited field
     * is not carried and comes back at its default.
     */
    protected SectionModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.tab = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tab);
    }

    public static final Creator<SectionModel> CREATOR = new Creator<SectionModel>() {
        @Override
        public SectionModel createFromParcel(Parcel source) {
            return new SectionModel(source);
        }

        @Override
        public SectionModel[] newArray(int size) {
            return new SectionModel[size];
        }
    };
}
