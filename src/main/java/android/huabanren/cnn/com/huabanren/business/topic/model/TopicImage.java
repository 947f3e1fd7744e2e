/*
 * Wraps a single image URL so it can be passed in a Parcel; the one string is written out and read
 * back by the constructor that CREATOR calls.
 */
package android.huabanren.cnn.com.huabanren.business.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicImage implements Parcelable {
    public String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null imageUrl is written as null and read back as null.
        dest.writeString(this.imageUrl);
    }

    public TopicImage() {
    }

    protected TopicImage(Parcel in) {
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<TopicImage> CREATOR = new Parcelable.Creator<TopicImage>() {
        @Override
        public TopicImage createFromParcel(Parcel source) {
            return new TopicImage(source);
        }

        @Override
        public TopicImage[] newArray(int size) {
            return new TopicImage[size];
        }
    };
}
