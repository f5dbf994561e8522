/*
 * Wraps the response of a compensation list request. Gson fills mResultBean from the JSON key
 * quYplist, and the inherited BaseResult fields carry the status and error information. When
 * parceled, the nested bean is written with writeParcelable before the four inherited strings, and
 * the Parcel constructor reads them back in that same order.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationListResult extends BaseResult {

    @SerializedName("quYplist")
    private CompensationListResultBean mResultBean;

    public CompensationListResultBean getResultBean() {
        return mResultBean;
    }

    public void setResultBean(CompensationListResultBean resultBean) {
        mResultBean = resultBean;
    }

    public static final Parcelable.Creator<CompensationListResult> CREATOR = new Parcelable.Creator<CompensationListResult>() {
        @Override
        public CompensationListResult createFromParcel(Parcel source) {
            return new CompensationListResult(source);
        }

        @Override
        public CompensationListResult[] newArray(int size) {
            return new CompensationListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name ahead of its contents. A null
        // mResultBean is written as a null marker that reads back as null.
        dest.writeParcelable(this.mResultBean, flags);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationListResult() {
    }

    protected CompensationListResult(Parcel in) {
        // The class loader of CompensationListResultBean is passed so that the class name stored
        // by writeParcelable can be resolved to that class's CREATOR.
        this.mResultBean = in.readParcelable(CompensationListResultBean.class.getClassLoader());
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
