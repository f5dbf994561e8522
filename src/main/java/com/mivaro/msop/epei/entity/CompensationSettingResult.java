/*
 * Wraps the response that carries compensation settings. Gson fills mResultBean from the JSON key
 * ypquCon, alongside the status and error fields inherited from BaseResult. writeToParcel stores
 * the nested bean with writeParcelable and then the four inherited strings, and the Parcel
 * constructor reads them in that same order. A field added to one side must be added to the other
 * at the same position.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationSettingResult extends BaseResult {

    @SerializedName("ypquCon")
    private CompensationSettingResultBean mResultBean;

    public CompensationSettingResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(CompensationSettingResultBean resultBean) {
        mResultBean = resultBean;
    }

    public static final Parcelable.Creator<CompensationSettingResult> CREATOR = new Parcelable.Creator<CompensationSettingResult>() {
        @Override
        public CompensationSettingResult createFromParcel(Parcel source) {
            return new CompensationSettingResult(source);
        }

        @Override
        public CompensationSettingResult[] newArray(int size) {
            return new CompensationSettingResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the bean's class name with its contents and writes a null marker
        // when mResultBean is null. readParcelable turns that marker back into null.
        dest.writeParcelable(this.mResultBean, flags);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationSettingResult() {
    }

    protected CompensationSettingResult(Parcel in) {
        // Passing this class loader lets the stored class name resolve to
        // CompensationSettingResultBean.CREATOR.
        this.mResultBean = in.readParcelable(CompensationSettingResultBean.class.getClassLoader());
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
