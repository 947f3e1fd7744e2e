/*
 * Holds a single message count and parcels it as one int.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewMsgModel implements Parcelable {
    /**
     * If the server JSON leaves this out, the count stays at the int default of 0.
     */
    public int messageNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.messageNum);
    }

    public NewMsgModel() {
    }

    protected NewMsgModel(Parcel in) {
        // Reads back the one int that writeToParcel wrote.
        this.messageNum = in.readInt();
    }

    public static final Parcelable.Creator<NewMsgModel> CREATOR = new Parcelable.Creator<NewMsgModel>() {
        @Override
        public NewMsgModel createFromParcel(Parcel source) {
            return new NewMsgModel(source);
        }

        @Override
        public NewMsgModel[] newArray(int size) {
            return new NewMsgModel[size];
        }
    };
}
