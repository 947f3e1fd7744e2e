/*
 * Holds a postal address split into province, city and district, each with a numeric id and a
 * display name, plus a free-text address line and the address's own id. It implements Parcelable
 * so it can move between Android components on its own or nested inside MemberInfoModel.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfoModel implements Parcelable {
    public int provinceId;
    public int id;
    public String districtName;
    public int districtId;
    public String address;
    public int cityId;
    public String cityName;
    public String provinceName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.provinceId);
        dest.writeInt(this.id);
        dest.writeString(this.districtName);
        dest.writeInt(this.districtId);
        dest.writeString(this.address);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceName);
    }

    public AddressInfoModel() {
    }

    /**
     * Mirrors writeToParcel field by field; strings that were written as null come back as null.
     */
    protected AddressInfoModel(Parcel in) {
        this.provinceId = in.readInt();
        this.id = in.readInt();
        this.districtName = in.readString();
        this.districtId = in.readInt();
        this.address = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.provinceName = in.readString();
    }

    /**
     * Android finds this static field by its name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<AddressInfoModel> CREATOR = new Parcelable.Creator<AddressInfoModel>() {
        @Override
        public AddressInfoModel createFromParcel(Parcel source) {
            return new AddressInfoModel(source);
        }

        @Override
        public AddressInfoModel[] newArray(int size) {
            return new AddressInfoModel[size];
        }
    };
}
