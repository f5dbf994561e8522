/*
 * Carries one reason entry of the reasonList held by CompensationQuYpMaIfoBean, made up of four
 * string values with no annotations. It implements Parcelable directly and inherits no fields. Its
 * Parcel layout is therefore exactly these four strings in declaration order, written by
 * writeToParcel and read back positionally by the Parcel constructor.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompensationReasonListBean implements Parcelable {

    private String payReasonDesc;
    /**
     * Held as text. A count such as "3" is not parsed here, so any sorting or summing must convert
     * it first.
     */
    private String payReasonNum;
    private String payReasonNumPec;
    private String payReasonCode;

    public String getPayReasonDesc() {
        return payReasonDesc;
    }

    public void setPayReasonDesc(String payReasonDesc) {
        this.payReasonDesc = payReasonDesc;
    }

    public String getPayReasonNum() {
        return payReasonNum;
    }

    public void setPayReasonNum(String payReasonNum) {
        this.payReasonNum = payReasonNum;
    }

    public String getPayReasonNumPec() {
        return payReasonNumPec;
    }

    public void setPayReasonNumPec(String payReasonNumPec) {
        this.payReasonNumPec = payReasonNumPec;
    }

    public String getPayReasonCode() {
        return payReasonCode;
    }

    public void setPayReasonCode(String payReasonCode) {
        this.payReasonCode = payReasonCode;
    }

    /**
     * CompensationQuYpMaIfoBean passes this CREATOR to createTypedArrayList to rebuild its
     * reasonList, because writeTypedList stores no class name for each element.
     */
    public static final Creator<CompensationReasonListBean> CREATOR = new Creator<CompensationReasonListBean>() {
        @Override
        public CompensationReasonListBean createFromParcel(Parcel source) {
            return new CompensationReasonListBean(source);
        }

        @Override
        public CompensationReasonListBean[] newArray(int size) {
            return new CompensationReasonListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings are written with no keys. Reordering either these writes or the reads in
        // the constructor, but not both, breaks the round trip silently.
        dest.writeString(this.payReasonDesc);
        dest.writeString(this.payReasonNum);
        dest.writeString(this.payReasonNumPec);
        dest.writeString(this.payReasonCode);
    }

    public CompensationReasonListBean() {
    }

    protected CompensationReasonListBean(Parcel in) {
        this.payReasonDesc = in.readString();
        this.payReasonNum = in.readString();
        this.payReasonNumPec = in.readString();
        this.payReasonCode = in.readString();
    }
}
