/*
 * Full group record: owner member, category, text fields, counts, membership flags and member
 * list. It crosses a Parcel by writing and reading each field in one fixed order.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupInfoModel implements Parcelable {
    /**
     * Nested Parcelable; it is written and read with readParcelable, so it may be null.
     */
    public FeedMemberModel member;
    public int id;
    public String logo;
    /**
     * Nested GroupCategoryModel, also allowed to be null through readParcelable.
     */
    public GroupCategoryModel category;
    public String created;
    public String description;
    public String name;
    public String shareUrl;
    /**
     * 成员总数
     */
    public int memberNum;
    /**
     * 当前用户是否是该群组的管理员
     */
    public boolean managed;
    /**
     * 当前用户是否已加入该群组
     */
    public boolean organized;

    /**
     * 成员列表
     */
    public List<FeedMemberModel> memberList;

    public GroupInfoModel() {
    }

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
        // Booleans take one byte each, 1 for true and 0 for false.
        dest.writeByte(this.managed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.organized ? (byte) 1 : (byte) 0);
        // A null memberList is written as a null typed list and reads back as null, not as an
        // empty list.
        dest.writeTypedList(this.memberList);
    }

    protected GroupInfoModel(Parcel in) {
        // Mirrors writeToParcel field for field; a single swap shifts every later read.
        this.member = in.readParcelable(FeedMemberModel.class.getClassLoader());
        this.id = in.readInt();
        this.logo = in.readString();
        this.category = in.readParcelable(GroupCategoryModel.class.getClassLoader());
        this.created = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.shareUrl = in.readString();
        this.memberNum = in.readInt();
        // Any nonzero byte reads as true.
        this.managed = in.readByte() != 0;
        this.organized = in.readByte() != 0;
        this.memberList = in.createTypedArrayList(FeedMemberModel.CREATOR);
    }

    public static final Parcelable.Creator<GroupInfoModel> CREATOR = new Parcelable.Creator<GroupInfoModel>() {
        @Override
        public GroupInfoModel createFromParcel(Parcel source) {
            return new GroupInfoModel(source);
        }

        @Override
        public GroupInfoModel[] newArray(int size) {
            return new GroupInfoModel[size];
        }
    };
}
