/*
 * Wraps a RefundReasonBean found under the JSON key getRefundReason, beside its own inherited
 * status fields. It writes itself to an Android Parcel as the nested bean first and then the three
 * status strings, and the Parcel constructor reads them back in that same order.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class RefundReasonBeanResult extends BaseResult {

    /**
     * Gson fills this field from the key getRefundReason, so the field can be renamed freely but
     * the annotation value must stay in step with the server.
     */
    @SerializedName("getRefundReason")
    private RefundReasonBean mBean;

    public RefundReasonBeanResult() {
    }

    public RefundReasonBean getBean() {
        return mBean;
    }

    public void setBean(RefundReasonBean mBean) {
        this.mBean = mBean;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class along with its contents; a null bean
        // is written so that it reads back as null.
        dest.writeParcelable(this.mBean, flags);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    protected RefundReasonBeanResult(Parcel in) {
        // The class loader lets readParcelable find RefundReasonBean and its CREATOR while
        // reading; the reads below must keep the order used in writeToParcel.
        this.mBean = in.readParcelable(RefundReasonBean.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<RefundReasonBeanResult> CREATOR = new Parcelable.Creator<RefundReasonBeanResult>() {
        @Override
        public RefundReasonBeanResult createFromParcel(Parcel source) {
            return new RefundReasonBeanResult(source);
        }

        @Override
        public RefundReasonBeanResult[] newArray(int size) {
            return new RefundReasonBeanResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
