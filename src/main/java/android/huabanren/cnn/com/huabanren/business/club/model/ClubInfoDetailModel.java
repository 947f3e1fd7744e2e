/*
 * Wraps a single club returned by a detail response, together with the BaseHttpModel fields. When
 * parcelled, the nested ClubInfoModel goes through writeParcelable, which records its class name
 * so that readParcelable can find its CREATOR through the given class loader.
 */
package android.huabanren.cnn.com.huabanren.business.club.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynovan.android.basemodel.model.BaseHttpModel;

public class ClubInfoDetailModel extends BaseHttpModel {

    /**
     * category : {"id":0,"name":"string"}
     * created : string
     * description : string
     * id : 0
     * logo : string
     * managed : true
     * memberNum : 0
     * name : string
     * shareUrl : string
     */

    private ClubInfoModel data;

    public ClubInfoModel getData() {
        return data;
    }


    public ClubInfoDetailModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected ClubInfoDetailModel(Parcel in) {
        super(in);
        // Passes the ClubInfoModel class loader so the nested club's CREATOR can be resolved; a
        // null data field comes back as null.
        this.data = in.readParcelable(ClubInfoModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClubInfoDetailModel> CREATOR = new Parcelable.Creator<ClubInfoDetailModel>() {
        @Override
        public ClubInfoDetailModel createFromParcel(Parcel source) {
            return new ClubInfoDetailModel(source);
        }

        @Override
        public ClubInfoDetailModel[] newArray(int size) {
            return new ClubInfoDetailModel[size];
        }
    };
}
