/*
 * Holds one talent record (id, logo, mobilePhone, name, realName, courseNum and aboutMe) and
 * parcels it field by field in declaration order.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotTalentModel implements Parcelable {

    public int id;
    public String logo;
    public String mobilePhone;
    public String name;
    public String realName;
    public int courseNum;
    public String aboutMe;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.name);
        dest.writeString(this.realName);
        // courseNum is an int placed between two strings, so the reader must call readInt at
        // exactly this point.
        dest.writeInt(this.courseNum);
        dest.writeString(this.aboutMe);
    }

    public HotTalentModel() {
    }

    /**
     * Rebuilds the record in the same sequence writeToParcel used. The typed list in the talent
     * wrapper relies on each record reading exactly the fields it wrote.
     */
    protected HotTalentModel(Parcel in) {
        this.id = in.readInt();
        this.logo = in.readString();
        this.mobilePhone = in.readString();
        this.name = in.readString();
        this.realName = in.readString();
        this.courseNum = in.readInt();
        this.aboutMe = in.readString();
    }

    public static final Creator<HotTalentModel> CREATOR = new Creator<HotTalentModel>() {
        @Override
        public HotTalentModel createFromParcel(Parcel source) {
            return new HotTalentModel(source);
        }

        @Override
        public HotTalentModel[] newArray(int size) {
            return new HotTalentModel[size];
        }
    };
}
