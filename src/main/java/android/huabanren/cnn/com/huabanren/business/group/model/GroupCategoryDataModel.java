/*
 * Paged response of group categories: the base HTTP fields plus a total count and the category
 * rows, carried across a Parcel in a fixed order.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

import java.util.List;

/**
 * Data:各个分类的数据类
 */
public class GroupCategoryDataModel extends BaseHttpModel {
    public int total;
    /**
     * Exposed through getData; it stays null if nothing set it.
     */
    private List<GroupCategoryModel> rows;

    public List<GroupCategoryModel> getData() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then total, then rows, in the same order the Parcel
        // constructor reads them, so any change must touch both.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        dest.writeTypedList(this.rows);
    }

    public GroupCategoryDataModel() {
    }

    protected GroupCategoryDataModel(Parcel in) {
        super(in);
        this.total = in.readInt();
        // Each element is rebuilt through GroupCategoryModel.CREATOR; a list written as null comes
        // back null.
        this.rows = in.createTypedArrayList(GroupCategoryModel.CREATOR);
    }

    public static final Parcelable.Creator<GroupCategoryDataModel> CREATOR = new Parcelable.Creator<GroupCategoryDataModel>() {
        @Override
        public GroupCategoryDataModel createFromParcel(Parcel source) {
            return new GroupCategoryDataModel(source);
        }

        @Override
        public GroupCategoryDataModel[] newArray(int size) {
            return new GroupCategoryDataModel[size];
        }
    };
}
