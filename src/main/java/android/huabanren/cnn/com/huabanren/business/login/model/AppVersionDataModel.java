/*
 * Carries the version-check response as a Parcelable: the base HTTP model's fields plus one nested
 * AppVersionModel in data. writeToParcel writes the base fields first and data second, and the
 * Parcel constructor reads them back in that same order. CREATOR depends on that matching order to
 * rebuild instances.
 */
package android.huabanren.cnn.com.huabanren.business.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class AppVersionDataModel extends BaseHttpModel {

    public AppVersionModel data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public AppVersionDataModel() {
    }

    protected AppVersionDataModel(Parcel in) {
        super(in);
        // AppVersionModel's class loader lets the nested Parcelable be found when the parcel is
        // read back.
        this.data = in.readParcelable(AppVersionModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppVersionDataModel> CREATOR = new Parcelable.Creator<AppVersionDataModel>() {
        @Override
        public AppVersionDataModel createFromParcel(Parcel source) {
            return new AppVersionDataModel(source);
        }

        @Override
        public AppVersionDataModel[] newArray(int size) {
            return new AppVersionDataModel[size];
        }
    };
}
