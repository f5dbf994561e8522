/*
 * Holds the result of a compensation creation request: the inherited BaseResult status fields plus
 * a nested CompensationCreationResultBean. Gson reads the nested bean from the JSON key
 * quCoInB2Co. The class is Parcelable: writeToParcel writes the nested bean first, then the
 * result, errorCode, errorMsg and returnFlag strings. The Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationCreationResult extends BaseResult {

    @SerializedName("quCoInB2Co")
    private CompensationCreationResultBean mResultBean;

    public CompensationCreationResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(CompensationCreationResultBean resultBean) {
        mResultBean = resultBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mResultBean, flags);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationCreationResult() {
    }

    protected CompensationCreationResult(Parcel in) {
        // The nested bean is read with its own class's loader, so its CREATOR can be found when
        // the parcel is unmarshalled.
        this.mResultBean = in.readParcelable(CompensationCreationResultBean.class.getClassLoader());
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray supplies
     * typed arrays when arrays of this class are parcelled.
     */
    public static final Parcelable.Creator<CompensationCreationResult> CREATOR = new Parcelable.Creator<CompensationCreationResult>() {
        @Override
        public CompensationCreationResult createFromParcel(Parcel source) {
            return new CompensationCreationResult(source);
        }

        @Override
        public CompensationCreationResult[] newArray(int size) {
            return new CompensationCreationResult[size];
        }
    };
}
