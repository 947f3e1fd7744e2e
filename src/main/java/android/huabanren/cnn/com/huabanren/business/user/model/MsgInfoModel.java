/*
 * Describes one notification message: sender and recipient ids, text, title and ticker, a creation
 * time string, and numeric action and object type codes. It also refers to an object, both by an
 * id string and as a nested MsgObjectModel, and embeds the sender's profile as a FeedMemberModel.
 * Each nested object is parcelled through its own Creator.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.huabanren.cnn.com.huabanren.business.feed.model.FeedMemberModel;
import android.os.Parcel;
import android.os.Parcelable;

public class MsgInfoModel implements Parcelable {
    public String ticker;
    public int toMemberId;
    public String created;
    public int fromMemberId;
    public String object_id;
    public String text;
    public String title;
    public int action_type;
    public int object_type;
    public int id;

    public MsgObjectModel object;
    public FeedMemberModel fromMember;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fromMemberId);
        dest.writeString(this.ticker);
        dest.writeInt(this.object_type);
        dest.writeInt(this.action_type);
        dest.writeString(this.created);
        dest.writeInt(this.toMemberId);
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeString(this.title);
        dest.writeString(this.object_id);
        // The nested objects go last. Each writes its class name first, so a null value comes back
        // as null.
        dest.writeParcelable(this.object, flags);
        dest.writeParcelable(this.fromMember, flags);
    }

    public MsgInfoModel() {
    }

    /**
     * Reads ints and strings in writeToParcel's order, then rebuilds the two nested objects.
     */
    protected MsgInfoModel(Parcel in) {
        this.fromMemberId = in.readInt();
        this.ticker = in.readString();
        this.object_type = in.readInt();
        this.action_type = in.readInt();
        this.created = in.readString();
        this.toMemberId = in.readInt();
        this.id = in.readInt();
        this.text = in.readString();
        this.title = in.readString();
        this.object_id = in.readString();
        this.object = in.readParcelable(MsgObjectModel.class.getClassLoader());
        // The loader passed here must be able to find FeedMemberModel, whose Creator is looked up
        // from the stored class name.
        this.fromMember = in.readParcelable(FeedMemberModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgInfoModel> CREATOR = new Parcelable.Creator<MsgInfoModel>() {
        @Override
        public MsgInfoModel createFromParcel(Parcel source) {
            return new MsgInfoModel(source);
        }

        @Override
        public MsgInfoModel[] newArray(int size) {
            return new MsgInfoModel[size];
        }
    };
}
