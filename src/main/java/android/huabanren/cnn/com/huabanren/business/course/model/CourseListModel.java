/*
 * Holds one course as shown in a list: a string id, an image, links, flags, a length in seconds
 * and its tags. The parcel order differs from the declaration order, with id written after
 * shareUrl and just before the tags, and the Parcel constructor follows that same order.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseListModel implements Parcelable {

    /**
     * The course detail model keeps its id as a long, but this id is a string and is parceled with
     * writeString.
     */
    public String id;
    public String mainImg;
    public String created;
    public boolean isCollect;
    public String description;
    public boolean best;
    public String title;
    public int seconds;
    public String vedioUrl;
    public boolean top;
    public String shareUrl;
    public List<CourseTagListModel> tagList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainImg);
        dest.writeString(this.created);
        // Each flag takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeByte(this.best ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.seconds);
        dest.writeString(this.vedioUrl);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.id);
        dest.writeTypedList(this.tagList);
    }

    public CourseListModel() {
    }

    protected CourseListModel(Parcel in) {
        this.mainImg = in.readString();
        this.created = in.readString();
        this.isCollect = in.readByte() != 0;
        this.description = in.readString();
        this.best = in.readByte() != 0;
        this.title = in.readString();
        this.seconds = in.readInt();
        this.vedioUrl = in.readString();
        this.top = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.id = in.readString();
        // Tags are rebuilt through the tag model's creator, so a null tag list stays null.
        this.tagList = in.createTypedArrayList(CourseTagListModel.CREATOR);
    }

    public static final Creator<CourseListModel> CREATOR = new Creator<CourseListModel>() {
        @Override
        public CourseListModel createFromParcel(Parcel source) {
            return new CourseListModel(source);
        }

        @Override
        public CourseListModel[] newArray(int size) {
            return new CourseListModel[size];
        }
    };
}
