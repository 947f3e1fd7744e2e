/*
 * Holds one club as sent by the server: id, logo, category, creation text, description, share URL,
 * member count, two flags, a member and an optional member list. List and detail responses carry
 * it, and it is Parcelable so it can be passed to other screens. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package android.huabanren.cnn.com.huabanren.business.club.model;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClubInfoModel implements Parcelable {

    public FeedMemberModel member;

    public int id;
    public String logo;
    public ClubCategoryModel category;
    public String created;
    public String description;
    public String name;
    public String shareUrl;
    public int memberNum;
    public boolean managed;
    public boolean organized;

    public List<FeedMemberModel> memberList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.member, flags);
        dest.writeInt(this.id);
        dest.writeString(this.logo);
        dest.writeParcelable(this.category, flags);
        dest.writeString(this.created);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.memberNum);
        // Each flag is stored as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.managed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.organized ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.memberList);
    }

    public ClubInfoModel() {
    }

    protected ClubInfoModel(Parcel in) {
        // Fields are read back in exactly the write order; adding a field to only one of the two
        // methods shifts every later read.
        this.member = in.readParcelable(FeedMemberModel.class.getClassLoader());
        this.id = in.readInt();
        this.logo = in.readString();
        this.category = in.readParcelable(ClubCategoryModel.class.getClassLoader());
        this.created = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.shareUrl = in.readString();
        this.memberNum = in.readInt();
        this.managed = in.readByte() != 0;
        this.organized = in.readByte() != 0;
        // Rebuilds memberList with FeedMemberModel.CREATOR, to match the writeTypedList call in
        // writeToParcel.
        this.memberList = in.createTypedArrayList(FeedMemberModel.CREATOR);
    }

    public static final Parcelable.Creator<ClubInfoModel> CREATOR = new Parcelable.Creator<ClubInfoModel>() {
        @Override
        public ClubInfoModel createFromParcel(Parcel source) {
            return new ClubInfoModel(source);
        }

        @Override
        public ClubInfoModel[] newArray(int size) {
            return new ClubInfoModel[size];
        }
    };
}
