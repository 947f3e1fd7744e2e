/*
 * Parcelable block of an article body, so lists of content blocks can be passed in Bundles. type
 * and data are written as an int, then a String, and read back in that order.
 */
package android.huabanren.cnn.com.huabanren.domain.model.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of an article's body: type 1 is text in data; other types carry an image as JSON
 * {url,width,height} in data.
 */
public class ArticleContentModel implements Parcelable {
    public int type;
    /**
     * Kept as a raw string and never parsed in this class; whoever reads it decides from type
     * whether it is text or JSON.
     */
    public String data;

    public ArticleContentModel() {
    }

    /**
     * Reads the int before the String, matching writeToParcel; parcel values are positional, so
     * the order must not change.
     */
    protected ArticleContentModel(Parcel in) {
        this.type = in.readInt();
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.data);
    }

    public static final Creator<ArticleContentModel> CREATOR = new Creator<ArticleContentModel>() {
        @Override
        public ArticleContentModel createFromParcel(Parcel source) {
            return new ArticleContentModel(source);
        }

        @Override
        public ArticleContentModel[] newArray(int size) {
            return new ArticleContentModel[size];
        }
    };
}
