/*
 * Wraps a single NewMsgModel in the base HTTP response envelope, so the message count and the
 * shared response fields are parcelled together. getData returns the nested model.
 */
package android.huabanren.cnn.com.huabanren.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class NewMsgDataModel extends BaseHttpModel {
    private NewMsgModel data;

    public NewMsgModel getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, then the nested model; the Parcel constructor reads in this
        // order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public NewMsgDataModel() {
    }

    protected NewMsgDataModel(Parcel in) {
        super(in);
        // A null model was written as a null class name and comes back as null. Otherwise its
        // Creator is found through this class loader.
        this.data = in.readParcelable(NewMsgModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewMsgDataModel> CREATOR = new Parcelable.Creator<NewMsgDataModel>() {
        @Override
        public NewMsgDataModel createFromParcel(Parcel source) {
            return new NewMsgDataModel(source);
        }

        @Override
        public NewMsgDataModel[] newArray(int size) {
            return new NewMsgDataModel[size];
        }
    };
}
