/*
 * Wraps the detail response: Gson puts the nested object into a CompensationInfoResultBean, and
 * the BaseResult status fields sit beside it. When passed through a Parcel, the nested bean goes
 * as a Parcelable followed by the four inherited strings, and CREATOR rebuilds the wrapper through
 * the protected constructor.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

/**
 * Response wrapper. Gson fills mResultBean from the JSON key "quYpDet".
 */
public class CompensationInfoResult extends BaseResult {

    @SerializedName("quYpDet")
    private CompensationInfoResultBean mResultBean;

    /**
     * Returns null if the response had no matching key, or if a null bean was written to the
     * parcel this object came from.
     */
    public CompensationInfoResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(CompensationInfoResultBean resultBean) {
        mResultBean = resultBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested bean is written before the four BaseResult fields. The constructor below
        // reads them back in the same order.
        dest.writeParcelable(this.mResultBean, flags);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationInfoResult() {
    }

    protected CompensationInfoResult(Parcel in) {
        // The bean class's loader lets readParcelable find CompensationInfoResultBean.CREATOR. A
        // null bean that was written earlier reads back as null.
        this.mResultBean = in.readParcelable(CompensationInfoResultBean.class.getClassLoader());
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }

    public static final Parcelable.Creator<CompensationInfoResult> CREATOR = new Parcelable.Creator<CompensationInfoResult>() {
        @Override
        public CompensationInfoResult createFromParcel(Parcel source) {
            return new CompensationInfoResult(source);
        }

        @Override
        public CompensationInfoResult[] newArray(int size) {
            return new CompensationInfoResult[size];
        }
    };
}
