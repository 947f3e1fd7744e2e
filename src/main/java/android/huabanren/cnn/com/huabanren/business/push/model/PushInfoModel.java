/*
 * Holds the display fields of a push message, filled by Gson from the message body and made
 * Parcelable so it can ride inside PushInfoData. NotificationUtil reads title and text from it to
 * build the notification.
 */
package android.huabanren.cnn.com.huabanren.business.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfoModel implements Parcelable {

    public String after_open;
    public String text;
    public String ticker;
    public String title;
    public String play_vibrate;
    public String play_lights;
    public String play_sound;
    public String msg_id;
    public String display_type;
    /**
     * The only int field, so it is parceled with writeInt and readInt rather than as a string; a
     * JSON body without this key leaves it 0.
     */
    public int random_min;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, nine
        // strings and then one int; a new field has to be added at the same position in both
        // places.
        dest.writeString(this.after_open);
        dest.writeString(this.text);
        dest.writeString(this.ticker);
        dest.writeString(this.title);
        dest.writeString(this.play_vibrate);
        dest.writeString(this.play_lights);
        dest.writeString(this.play_sound);
        dest.writeString(this.msg_id);
        dest.writeString(this.display_type);
        dest.writeInt(this.random_min);
    }

    public PushInfoModel() {
    }

    protected PushInfoModel(Parcel in) {
        this.after_open = in.readString();
        this.text = in.readString();
        this.ticker = in.readString();
        this.title = in.readString();
        this.play_vibrate = in.readString();
        this.play_lights = in.readString();
        this.play_sound = in.readString();
        this.msg_id = in.readString();
        this.display_type = in.readString();
        this.random_min = in.readInt();
    }

    public static final Parcelable.Creator<PushInfoModel> CREATOR = new Parcelable.Creator<PushInfoModel>() {
        @Override
        public PushInfoModel createFromParcel(Parcel source) {
            return new PushInfoModel(source);
        }

        @Override
        public PushInfoModel[] newArray(int size) {
            return new PushInfoModel[size];
        }
    };
}
