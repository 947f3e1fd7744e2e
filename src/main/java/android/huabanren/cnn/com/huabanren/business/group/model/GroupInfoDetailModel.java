/*
 * Single-group response: the base HTTP fields plus one GroupInfoModel in data, returned by
 * GroupDetailRequest.
 */
package android.huabanren.cnn.com.huabanren.business.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class GroupInfoDetailModel extends BaseHttpModel {
    private GroupInfoModel data;

    public GroupInfoModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the contents, and a null data writes a
        // null marker.
        dest.writeParcelable(this.data, flags);
    }

    public GroupInfoDetailModel() {
    }

    protected GroupInfoDetailModel(Parcel in) {
        super(in);
        // GroupInfoModel's class loader resolves the recorded class name; a null marker yields
        // null data.
        this.data = in.readParcelable(GroupInfoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupInfoDetailModel> CREATOR = new Parcelable.Creator<GroupInfoDetailModel>() {
        @Override
        public GroupInfoDetailModel createFromParcel(Parcel source) {
            return new GroupInfoDetailModel(source);
        }

        @Override
        public GroupInfoDetailModel[] newArray(int size) {
            return new GroupInfoDetailModel[size];
        }
    };
}
