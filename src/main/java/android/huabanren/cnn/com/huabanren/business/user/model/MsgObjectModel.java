/*
 * Holds the object a message refers to: its id, a text content and a list of image strings. It
 * implements Parcelable so it can be nested inside MsgInfoModel.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MsgObjectModel implements Parcelable {
    public int id;
    public List<String> images;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        // writeStringList writes a count and then each string, with -1 for a null list.
        dest.writeStringList(this.images);
    }

    public MsgObjectModel() {
    }

    protected MsgObjectModel(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        // createStringArrayList returns null for a count of -1, so null and empty image lists stay
        // distinct after the round trip.
        this.images = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MsgObjectModel> CREATOR = new Parcelable.Creator<MsgObjectModel>() {
        @Override
        public MsgObjectModel createFromParcel(Parcel source) {
            return new MsgObjectModel(source);
        }

        @Override
        public MsgObjectModel[] newArray(int size) {
            return new MsgObjectModel[size];
        }
    };
}
