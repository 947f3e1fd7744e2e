/*
 * Gives course bodies their own Parcelable type over the article block model. It adds no fields,
 * so all parceling is done by the parent.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.huabanren.cnn.com.huabanren.domain.model.article.ArticleContentModel;
import android.os.Parcel;

/**
 * One block of a course or chapter body: the type and data of an article's block.
 */
public class ItemList extends ArticleContentModel {

    public ItemList() {
    }

    protected ItemList(Parcel in) {
        super(in);
    }

    /**
     * The Parcel constructor reads exactly what ArticleContentModel writes, because no field is
     * added here.
     */
    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel source) {
            return new ItemList(source);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
