/*
 * Holds one feed entry: counters, text, string lists of videos and images, the posting member, a
 * group, and a list of topics. It moves this data through an Android Parcel. writeToParcel and the
 * Parcel constructor walk the fifteen fields in one fixed order, and any change to that order must
 * be made on both sides. Nested objects are stored in two different ways: member and group carry
 * their class names, while topics rely on TopicModel.CREATOR on the reading side. Only the fields
 * declared here are written; nothing is passed to BaseModel.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.huabanren.cnn.com.huabanren.business.group.model.GroupModel;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseModel;

import java.util.List;

public class FeedModel extends BaseModel implements Parcelable {

    public String tags;
    public boolean isCollect;
    public int replyNum;
    public int id;
    public String content;
    public int shareNum;
    public int likeNum;
    public int readNum;
    public String created;
    public String shareUrl;
    public List<String> vedios;
    public List<String> images;
    public FeedMemberModel member;
    public GroupModel group;
    public List<TopicModel> topics;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tags);
        // The flag is stored as one byte, 1 or 0, and read back with a != 0 test.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.replyNum);
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.shareNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.readNum);
        dest.writeString(this.created);
        dest.writeString(this.shareUrl);
        dest.writeStringList(this.vedios);
        dest.writeStringList(this.images);
        // writeParcelable writes the class name first and handles null. It is used for the two
        // single nested objects, member and group.
        dest.writeParcelable(this.member, flags);
        dest.writeParcelable(this.group, flags);
        // Topics are written without class names, so the Parcel constructor must use
        // TopicModel.CREATOR to rebuild them.
        dest.writeTypedList(this.topics);
    }

    public FeedModel() {
    }

    /**
     * The reads must match the writes in both order and type. For example, after readNum (an int)
     * come created and shareUrl (two strings), then the two string lists.
     */
    protected FeedModel(Parcel in) {
        this.tags = in.readString();
        this.isCollect = in.readByte() != 0;
        this.replyNum = in.readInt();
        this.id = in.readInt();
        this.content = in.readString();
        this.shareNum = in.readInt();
        this.likeNum = in.readInt();
        this.readNum = in.readInt();
        this.created = in.readString();
        this.shareUrl = in.readString();
        this.vedios = in.createStringArrayList();
        this.images = in.createStringArrayList();
        // Each class loader resolves the class name recorded by writeParcelable for that nested
        // object.
        this.member = in.readParcelable(FeedMemberModel.class.getClassLoader());
        this.group = in.readParcelable(GroupModel.class.getClassLoader());
        this.topics = in.createTypedArrayList(TopicModel.CREATOR);
    }

    public static final Parcelable.Creator<FeedModel> CREATOR = new Parcelable.Creator<FeedModel>() {
        @Override
        public FeedModel createFromParcel(Parcel source) {
            return new FeedModel(source);
        }

        @Override
        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };
}
