/*
 * Describes one member in a follow list: profile strings, follow and fan counts, and the two flags
 * followup and involved. It implements Parcelable so one entry can be passed alone in an Intent or
 * Bundle, or inside FollowDataModel's list.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowModel implements Parcelable {
    public int id;
    public String name;
    public String headImg;
    public String account;
    public String introduce;
    public String birthday;
    public String sex;
    public String mobilePhone;
    public String email;
    public int followNum;
    public int fansNum;
    public boolean followup;
    public boolean involved;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.headImg);
        dest.writeString(this.introduce);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.email);
        dest.writeInt(this.followNum);
        dest.writeInt(this.fansNum);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.followup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.involved ? (byte) 1 : (byte) 0);
    }

    public FollowModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both methods.
     */
    protected FollowModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.account = in.readString();
        this.headImg = in.readString();
        this.introduce = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.mobilePhone = in.readString();
        this.email = in.readString();
        this.followNum = in.readInt();
        this.fansNum = in.readInt();
        // Any non-zero byte reads as true, so only the byte 0 gives false.
        this.followup = in.readByte() != 0;
        this.involved = in.readByte() != 0;
    }

    /**
     * Android looks up this static Creator by name to rebuild FollowModel objects from a Parcel.
     */
    public static final Parcelable.Creator<FollowModel> CREATOR = new Parcelable.Creator<FollowModel>() {
        @Override
        public FollowModel createFromParcel(Parcel source) {
            return new FollowModel(source);
        }

        @Override
        public FollowModel[] newArray(int size) {
            return new FollowModel[size];
        }
    };
}
