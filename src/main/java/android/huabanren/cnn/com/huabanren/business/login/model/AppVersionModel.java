/*
 * Parcelable holder for the server's version answer, so it can be passed between screens in a
 * Bundle. Its three Strings are written and read in the order version, content, url.
 */
package android.huabanren.cnn.com.huabanren.business.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app version on the server: its dotted number, what changed, and where to get it.
 */
public class AppVersionModel implements Parcelable {
    public String version;
    public String content;
    public String url;

    public AppVersionModel() {
    }

    /**
     * Must read in writeToParcel's order. Parcel values carry no names, so swapping two reads
     * would silently swap the two fields.
     */
    protected AppVersionModel(Parcel in) {
        this.version = in.readString();
        this.content = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.url);
    }

    /**
     * Parcel looks up this public static field by name to rebuild instances; newArray only
     * allocates and leaves every slot null.
     */
    public static final Creator<AppVersionModel> CREATOR = new Creator<AppVersionModel>() {
        @Override
        public AppVersionModel createFromParcel(Parcel source) {
            return new AppVersionModel(source);
        }

        @Override
        public AppVersionModel[] newArray(int size) {
            return new AppVersionModel[size];
        }
    };
}
