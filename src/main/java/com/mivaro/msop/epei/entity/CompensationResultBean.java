/*
 * A bean with no fields of its own. It carries only result, errorCode, errorMsg and returnFlag
 * inherited from BaseResult, and is the nested type that CompensationResult reads under updaCon.
 * Its Parcel layout is those four strings in that order, written by writeToParcel and read back by
 * the Parcel constructor.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationResultBean extends BaseResult {

    public static final Parcelable.Creator<CompensationResultBean> CREATOR = new Parcelable.Creator<CompensationResultBean>() {
        @Override
        public CompensationResultBean createFromParcel(Parcel source) {
            return new CompensationResultBean(source);
        }

        @Override
        public CompensationResultBean[] newArray(int size) {
            return new CompensationResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    /**
     * Public no-argument constructor for building an instance outside a Parcel, such as during
     * JSON parsing.
     */
    public CompensationResultBean() {
    }

    /**
     * The read order must stay result, errorCode, errorMsg, returnFlag to match writeToParcel.
     */
    protected CompensationResultBean(Parcel in) {
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
