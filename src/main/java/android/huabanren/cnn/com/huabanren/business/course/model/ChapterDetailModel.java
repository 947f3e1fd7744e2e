/*
 * Holds one chapter's detail, including its nested item list, and flattens it to a Parcel one
 * field at a time. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must visit the fields in exactly the same order and with the same types. A new field has to be
 * added at the same position in both.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChapterDetailModel implements Parcelable {

    public int id;
    public String title;
    public String created;
    public int seconds;
    public String description;
    public String shareUrl;
    public String vedioUrl;
    public String chapterNo;
    public String mainImg;
    public List<ItemList> itemList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.created);
        dest.writeInt(this.seconds);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.vedioUrl);
        dest.writeString(this.chapterNo);
        dest.writeString(this.mainImg);
        // Writes a count and then each item, so a null list restores as null through
        // createTypedArrayList and an empty list restores as an empty list.
        dest.writeTypedList(this.itemList);
    }

    public ChapterDetailModel() {
    }

    protected ChapterDetailModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.created = in.readString();
        this.seconds = in.readInt();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.vedioUrl = in.readString();
        this.chapterNo = in.readString();
        this.mainImg = in.readString();
        this.itemList = in.createTypedArrayList(ItemList.CREATOR);
    }

    public static final Parcelable.Creator<ChapterDetailModel> CREATOR = new Parcelable.Creator<ChapterDetailModel>() {
        @Override
        public ChapterDetailModel createFromParcel(Parcel source) {
            return new ChapterDetailModel(source);
        }

        @Override
        public ChapterDetailModel[] newArray(int size) {
            return new ChapterDetailModel[size];
        }
    };
}
