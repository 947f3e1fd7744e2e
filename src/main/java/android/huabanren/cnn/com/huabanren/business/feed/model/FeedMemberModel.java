/*
 * Holds the profile data of a member: follow and fan counts, an id, three flags, an avatar URL, a
 * name and an introduction. It moves this data through an Android Parcel. The write and read sides
 * must list the nine fields in the same order, since a Parcel stores only positions and no names.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedMemberModel implements Parcelable {
    public int followNum;
    public int id;
    public boolean involved;
    public String headImg;
    public boolean followup;
    public String name;
    public String introduce;
    public int fansNum;
    public boolean verified;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followNum);
        dest.writeInt(this.id);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.involved ? (byte) 1 : (byte) 0);
        dest.writeString(this.headImg);
        dest.writeByte(this.followup ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.introduce);
        dest.writeInt(this.fansNum);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
    }

    public FeedMemberModel() {
    }

    /**
     * Mirrors the write order exactly. Here the three byte flags come third, fifth and ninth, and
     * any nonzero byte is read as true.
     */
    protected FeedMemberModel(Parcel in) {
        this.followNum = in.readInt();
        this.id = in.readInt();
        this.involved = in.readByte() != 0;
        this.headImg = in.readString();
        this.followup = in.readByte() != 0;
        this.name = in.readString();
        this.introduce = in.readString();
        this.fansNum = in.readInt();
        this.verified = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FeedMemberModel> CREATOR = new Parcelable.Creator<FeedMemberModel>() {
        @Override
        public FeedMemberModel createFromParcel(Parcel source) {
            return new FeedMemberModel(source);
        }

        @Override
        public FeedMemberModel[] newArray(int size) {
            return new FeedMemberModel[size];
        }
    };
}
