/*
 * Carries one member profile inside the base HTTP response envelope, so the profile and the
 * inherited response fields can be parcelled together. getData returns the profile.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class MemberInfoDataModel extends BaseHttpModel {
    private MemberInfoModel data;

    public MemberInfoModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then the nested profile; the Parcel constructor reads them
        // back in this order.
        super.writeToParcel(dest, flags);
        // writeParcelable stores the class name ahead of the data, so a null profile is written as
        // a marker and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    public MemberInfoDataModel() {
    }

    protected MemberInfoDataModel(Parcel in) {
        super(in);
        // The class loader lets the Parcel find MemberInfoModel's Creator from the class name that
        // was stored.
        this.data = in.readParcelable(MemberInfoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MemberInfoDataModel> CREATOR = new Parcelable.Creator<MemberInfoDataModel>() {
        @Override
        public MemberInfoDataModel createFromParcel(Parcel source) {
            return new MemberInfoDataModel(source);
        }

        @Override
        public MemberInfoDataModel[] newArray(int size) {
            return new MemberInfoDataModel[size];
        }
    };
}
