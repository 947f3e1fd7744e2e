/*
 * Wraps the server reply around a single token string. It is parceled after the base reply fields.
 */
package android.huabanren.cnn.com.huabanren.business.feed.model;

import android.os.Parcel;

import com.cynovan.android.basemodel.model.BaseHttpModel;

/**
 * The upload token the server issues for the file storage.
 */
public class TokenData extends BaseHttpModel {

    private Token data;

    public Token getData() {
        return data;
    }

    public static class Token {
        public String token;
    }

    public TokenData() {
    }

    protected TokenData(Parcel in) {
        super(in);
        // Reads after the parent's fields, in the order writeToParcel wrote them. A token written
        // as null reads back as a Token holding null, so data is never null after unparceling.
        data = new Token();
        data.token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the token string is written; a missing Token is written as null.
        dest.writeString(data == null ? null : data.token);
    }
}
