/*
 * Bundles a push's display content (body) with its routing extras, so NotificationUtil can put
 * both into one Intent extra as a single Parcelable.
 */
package android.huabanren.cnn.com.huabanren.business.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfoData implements Parcelable {
    public PushInfoModel body;
    public PushExtra extra;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its creator's class name; the Parcel constructor
        // reads them back in this order with the matching class loaders, and a null member comes
        // back as null.
        dest.writeParcelable(this.body, flags);
        dest.writeParcelable(this.extra, flags);
    }

    public PushInfoData() {
    }

    protected PushInfoData(Parcel in) {
        this.body = in.readParcelable(PushInfoModel.class.getClassLoader());
        this.extra = in.readParcelable(PushExtra.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushInfoData> CREATOR = new Parcelable.Creator<PushInfoData>() {
        @Override
        public PushInfoData createFromParcel(Parcel source) {
            return new PushInfoData(source);
        }

        @Override
        public PushInfoData[] newArray(int size) {
            return new PushInfoData[size];
        }
    };
}
