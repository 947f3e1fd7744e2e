/*
 * Holds a member's full profile: identity and contact strings, follow and fan counts, a nested
 * AddressInfoModel and the followup flag. Parcelable support writes the ints, strings and flag
 * directly, and hands the address to its own writeToParcel and Creator.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfoModel implements Parcelable {
    public int followNum;
    public int id;
    public String birthday;
    public String sex;
    public String headImg;
    public String mobilePhone;
    public String email;
    public String name;
    public String introduce;
    public String account;
    public int fansNum;
    /**
     * May be null. writeParcelable and readParcelable carry a null address through the round trip
     * as null.
     */
    public AddressInfoModel address;
    /**
     * Whether the logged-in member follows this one.
     */
    public boolean followup;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followNum);
        dest.writeInt(this.id);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeString(this.headImg);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeString(this.introduce);
        dest.writeString(this.account);
        dest.writeInt(this.fansNum);
        // Writes the address's class name and then its fields, so the reader needs a class loader
        // that can find AddressInfoModel.
        dest.writeParcelable(this.address, flags);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.followup ? (byte) 1 : (byte) 0);
    }

    public MemberInfoModel() {
    }

    /**
     * Reads the fields back in the same order as writeToParcel. The nested address is rebuilt
     * through its own Creator.
     */
    protected MemberInfoModel(Parcel in) {
        this.followNum = in.readInt();
        this.id = in.readInt();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.headImg = in.readString();
        this.mobilePhone = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.introduce = in.readString();
        this.account = in.readString();
        this.fansNum = in.readInt();
        this.address = in.readParcelable(AddressInfoModel.class.getClassLoader());
        this.followup = in.readByte() != 0;
    }

    /**
     * Android looks up this static Creator by name to rebuild profiles from a Parcel.
     */
    public static final Parcelable.Creator<MemberInfoModel> CREATOR = new Parcelable.Creator<MemberInfoModel>() {
        @Override
        public MemberInfoModel createFromParcel(Parcel source) {
            return new MemberInfoModel(source);
        }

        @Override
        public MemberInfoModel[] newArray(int size) {
            return new MemberInfoModel[size];
        }
    };
}
