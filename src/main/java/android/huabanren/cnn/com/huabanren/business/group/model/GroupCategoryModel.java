/*
 * Group category holding an id and a name, parcelled as an int then a string.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data:机构分类的模型
 */
public class GroupCategoryModel implements Parcelable {
    public int   id;
    public String name;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, id then name, must match the Parcel constructor; swapping one side
        // misreads both fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public GroupCategoryModel() {
    }

    protected GroupCategoryModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<GroupCategoryModel> CREATOR = new Parcelable.Creator<GroupCategoryModel>() {
        @Override
        public GroupCategoryModel createFromParcel(Parcel source) {
            return new GroupCategoryModel(source);
        }

        @Override
        public GroupCategoryModel[] newArray(int size) {
            return new GroupCategoryModel[size];
        }
    };
}
