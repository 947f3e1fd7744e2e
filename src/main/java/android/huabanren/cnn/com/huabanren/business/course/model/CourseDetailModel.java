/*
 * Holds the full detail of one course: counts, flags, share and video links, a talent record, and
 * nested lists of items, chapters and tags. It flattens everything to a Parcel and rebuilds it in
 * one fixed sequence, and each nested type supplies its own creator. A field added or moved must
 * change writeToParcel and the Parcel constructor together, or every later read picks up the wrong
 * bytes.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDetailModel implements Parcelable {

    /**
     * id is a long, so it is written with writeLong and must be read with readLong; the other
     * numeric fields are ints.
     */
    public long id;
    public String description;
    public String title;
    public String mainImg;
    public String vedioUrl;
    public boolean isCollect;
    public int chapterNum;
    public int replyNum;
    public int shareNum;
    public int likeNum;
    public int readNum;
    public String created;
    public int talentId;
    public int seconds;
    public String shareUrl;
    public boolean best;
    public boolean top;
    public List<ItemList> itemList;
    public Talent talent;
    public List<ChapterList> chapterList;
    public List<CourseTagListModel> tagList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.mainImg);
        dest.writeString(this.vedioUrl);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chapterNum);
        dest.writeInt(this.replyNum);
        dest.writeInt(this.shareNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.readNum);
        dest.writeString(this.created);
        dest.writeInt(this.talentId);
        dest.writeInt(this.seconds);
        dest.writeString(this.shareUrl);
        dest.writeByte(this.best ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.itemList);
        // The talent is written with its class name through writeParcelable, while the three lists
        // are written as typed lists and rebuilt with their element creators.
        dest.writeParcelable(this.talent, flags);
        // A typed list is stored as a count followed by its elements, so a null list restores as
        // null and an empty list as an empty list.
        dest.writeTypedList(this.chapterList);
        dest.writeTypedList(this.tagList);
    }

    public CourseDetailModel() {
    }

    protected CourseDetailModel(Parcel in) {
        this.id = in.readLong();
        this.description = in.readString();
        this.title = in.readString();
        this.mainImg = in.readString();
        this.vedioUrl = in.readString();
        this.isCollect = in.readByte() != 0;
        this.chapterNum = in.readInt();
        this.replyNum = in.readInt();
        this.shareNum = in.readInt();
        this.likeNum = in.readInt();
        this.readNum = in.readInt();
        this.created = in.readString();
        this.talentId = in.readInt();
        this.seconds = in.readInt();
        this.shareUrl = in.readString();
        this.best = in.readByte() != 0;
        this.top = in.readByte() != 0;
        this.itemList = in.createTypedArrayList(ItemList.CREATOR);
        this.talent = in.readParcelable(Talent.class.getClassLoader());
        this.chapterList = in.createTypedArrayList(ChapterList.CREATOR);
        this.tagList = in.createTypedArrayList(CourseTagListModel.CREATOR);
    }

    public static final Parcelable.Creator<CourseDetailModel> CREATOR = new Parcelable.Creator<CourseDetailModel>() {
        @Override
        public CourseDetailModel createFromParcel(Parcel source) {
            return new CourseDetailModel(source);
        }

        @Override
        public CourseDetailModel[] newArray(int size) {
            return new CourseDetailModel[size];
        }
    };
}
