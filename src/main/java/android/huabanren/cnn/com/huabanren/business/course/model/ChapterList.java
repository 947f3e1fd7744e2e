/*
 * Describes one chapter as it appears inside a course. It is a lighter form of the chapter detail,
 * with no creation time or item list. Fields are parceled in declaration order and read back in
 * that same order.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterList implements Parcelable {

    public int id;
    public String title;
    public int seconds;
    public String description;
    public String shareUrl;
    public String vedioUrl;
    public String chapterNo;
    public String mainImg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        // seconds sits between two strings, so it must be read with readInt at this same point;
        // reading it as a string would shift every later field.
        dest.writeInt(this.seconds);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.vedioUrl);
        dest.writeString(this.chapterNo);
        dest.writeString(this.mainImg);
    }

    /**
     * Leaves every field at its default: null for strings and zero for numbers.
     */
    public ChapterList() {
    }

    protected ChapterList(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.seconds = in.readInt();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.vedioUrl = in.readString();
        this.chapterNo = in.readString();
        this.mainImg = in.readString();
    }

    public static final Parcelable.Creator<ChapterList> CREATOR = new Parcelable.Creator<ChapterList>() {
        @Override
        public ChapterList createFromParcel(Parcel source) {
            return new ChapterList(source);
        }

        @Override
        public ChapterList[] newArray(int size) {
            return new ChapterList[size];
        }
    };
}
