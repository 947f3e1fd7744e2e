/*
 * Carries the routing data of a push, an object id and an object type as strings, and makes it
 * Parcelable so it can travel inside PushInfoData in an Intent.
 */
package android.huabanren.cnn.com.huabanren.business.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushExtra  implements Parcelable{
    public String objectId;
    public String objectType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
        dest.writeString(this.objectType);
    }

    public PushExtra() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other would swap id and type.
     */
    protected PushExtra(Parcel in) {
        this.objectId = in.readString();
        this.objectType = in.readString();
    }

    public static final Parcelable.Creator<PushExtra> CREATOR = new Parcelable.Creator<PushExtra>() {
        @Override
        public PushExtra createFromParcel(Parcel source) {
            return new PushExtra(source);
        }

        @Override
        public PushExtra[] newArray(int size) {
            return new PushExtra[size];
        }
    };
}
