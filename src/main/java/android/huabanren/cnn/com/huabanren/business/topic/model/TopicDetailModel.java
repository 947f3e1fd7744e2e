/*
 * Carries the full record of one topic in a form that can be passed through a Parcel: counters,
 * text, media URLs, timestamps kept as strings, and the member who posted it. writeToParcel writes
 * the sixteen fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. Adding, removing or reordering a field means changing both places together, or every
 * later field is read from the wrong position.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.os.Parcel;
import android.os.Parcelable;

public class TopicDetailModel implements Parcelable {
    public String tags;
    public int feedNum;
    public String vedioUrl;
    public int replyNum;
    public String mainImg;
    /**
     * id is written with writeLong, so it takes a wider slot than the int counters, and the reader
     * must call readLong at the same position.
     */
    public long id;
    public String content;
    public int shareNum;
    public String title;
    public int likeNum;
    public int readNum;
    public String created;
    public String updated;
    public String description;
    public String shareUrl;
    public FeedMemberModel member;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tags);
        dest.writeInt(this.feedNum);
        dest.writeString(this.vedioUrl);
        dest.writeInt(this.replyNum);
        dest.writeString(this.mainImg);
        dest.writeLong(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.shareNum);
        dest.writeString(this.title);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.readNum);
        dest.writeString(this.created);
        dest.writeString(this.updated);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        // member goes last and is written together with its class name, so it is read back with
        // FeedMemberModel's class loader; null is allowed on both sides.
        dest.writeParcelable(this.member, flags);
    }

    public TopicDetailModel() {
    }

    protected TopicDetailModel(Parcel in) {
        this.tags = in.readString();
        this.feedNum = in.readInt();
        this.vedioUrl = in.readString();
        this.replyNum = in.readInt();
        this.mainImg = in.readString();
        this.id = in.readLong();
        this.content = in.readString();
        this.shareNum = in.readInt();
        this.title = in.readString();
        this.likeNum = in.readInt();
        this.readNum = in.readInt();
        this.created = in.readString();
        this.updated = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.member = in.readParcelable(FeedMemberModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TopicDetailModel> CREATOR = new Parcelable.Creator<TopicDetailModel>() {
        @Override
        public TopicDetailModel createFromParcel(Parcel source) {
            return new TopicDetailModel(source);
        }

        @Override
        public TopicDetailModel[] newArray(int size) {
            return new TopicDetailModel[size];
        }
    };
}
