/*
 * Parcelable topic whose selection flag travels with it, so a set of picked topics can be handed
 * to another screen in a Bundle.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic a feed can be filed under; isSelected marks the ones picked for a new feed.
 */
public class TopicModel implements Parcelable {
    public long id;
    public String title;
    public boolean isSelected;

    public TopicModel() {
    }

    protected TopicModel(Parcel in) {
        // readLong matches writeLong for the id; reading it as an int would shift every later
        // field.
        this.id = in.readLong();
        this.title = in.readString();
        // The flag crosses the parcel as a byte, 1 or 0, and reading treats any nonzero byte as
        // true.
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel source) {
            return new TopicModel(source);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };
}
