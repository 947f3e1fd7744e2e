/*
 * Gives courses a Parcelable talent type of their own. Every field and all parceling come from
 * HotTalentModel.
 */
package android.huabanren.cnn.com.huabanren.business.course.model;

import android.os.Parcel;

/**
 * The talent who gives a course: the fields of HotTalentModel.
 */
public class Talent extends HotTalentModel {

    public Talent() {
    }

    protected Talent(Parcel in) {
        super(in);
    }

    /**
     * Lets Talent values be read back from a Parcel as this type rather than the parent.
     */
    public static final Creator<Talent> CREATOR = new Creator<Talent>() {
        @Override
        public Talent createFromParcel(Parcel source) {
            return new Talent(source);
        }

        @Override
        public Talent[] newArray(int size) {
            return new Talent[size];
        }
    };
}
