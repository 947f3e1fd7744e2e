/*
 * Base reply model whose result carries the server's code and message. Parcelling writes a
 * presence byte, then code and message; the protected constructor reads them back in the same
 * order. Subclasses must therefore write and read their own fields after these.
 */
package com.cynovan.android.basemodel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Base of the replies: {"result":{"code":"00000","message":...}}. Subclasses add their data.
 */
public class BaseHttpModel implements Parcelable {
    private static final String RESPONSE_CODE_SUCCESS = "00000";

    public ResponseModel result;

    public BaseHttpModel() {
    }

    protected BaseHttpModel(Parcel in) {
        if (in.readByte() != 0) {
            result = new ResponseModel();
            result.code = in.readString();
            result.message = in.readString();
        }
    }

    public boolean isResponseCodeMatch() {
        return result != null && RESPONSE_CODE_SUCCESS.equals(result.code);
    }

    public String getMessage() {
        // An empty message comes back as null, so callers need only one check.
        return result == null || TextUtils.isEmpty(result.message) ? null : result.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result == null ? 0 : 1));
        if (result != null) {
            dest.writeString(result.code);
            dest.writeString(result.message);
        }
    }
}
