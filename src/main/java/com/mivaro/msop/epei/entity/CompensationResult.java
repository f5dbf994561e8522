/*
 * Wraps a response whose nested object Gson reads from the JSON key updaCon into mResultBean,
 * alongside the status and error fields inherited from BaseResult. It uses the same Parcel layout
 * as CompensationListResult and CompensationSettingResult: the nested bean goes first through
 * writeParcelable, followed by the four inherited strings.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationResult extends BaseResult {

    @SerializedName("updaCon")
    private CompensationResultBean mResultBean;

    public CompensationResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(CompensationResultBean resultBean) {
        mResultBean = resultBean;
    }

    public static final Parcelable.Creator<CompensationResult> CREATOR = new Parcelable.Creator<CompensationResult>() {
        @Override
        public CompensationResult createFromParcel(Parcel source) {
            return new CompensationResult(source);
        }

        @Override
        public CompensationResult[] newArray(int size) {
            return new CompensationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mResultBean is written as a null marker. A response without updaCon therefore
        // parcels and unparcels to a null bean instead of failing.
        dest.writeParcelable(this.mResultBean, flags);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationResult() {
    }

    protected CompensationResult(Parcel in) {
        // The nested bean's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.mResultBean = in.readParcelable(CompensationResultBean.class.getClassLoader());
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
