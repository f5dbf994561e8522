/*
 * Holds compensation setting values, an enable value and four count and amount values, parsed from
 * the object that CompensationSettingResult reads under ypquCon. No field has @SerializedName, so
 * each JSON key must equal its field name. Every value, the enable value included, is a string
 * that this class neither checks nor converts. Callers decide which text means enabled, and they
 * must parse the amounts themselves.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationSettingResultBean extends BaseResult {

    /**
     * A string rather than a boolean, so whatever text the server sends, for example "1", is
     * stored as given. Comparing it is left to the caller.
     */
    private String enable;
    private String allOrderNum;
    /**
     * Amounts stay as text, for example "100.00". Any validation or arithmetic on them needs
     * parsing outside this class.
     */
    private String allOrderAmount;
    private String dayNum;
    private String dayAmount;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getAllOrderNum() {
        return allOrderNum;
    }

    public void setAllOrderNum(String allOrderNum) {
        this.allOrderNum = allOrderNum;
    }

    public String getAllOrderAmount() {
        return allOrderAmount;
    }

    public void setAllOrderAmount(String allOrderAmount) {
        this.allOrderAmount = allOrderAmount;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }

    public static final Parcelable.Creator<CompensationSettingResultBean> CREATOR = new Parcelable.Creator<CompensationSettingResultBean>() {
        @Override
        public CompensationSettingResultBean createFromParcel(Parcel source) {
            return new CompensationSettingResultBean(source);
        }

        @Override
        public CompensationSettingResultBean[] newArray(int size) {
            return new CompensationSettingResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five own values are written before the four inherited from BaseResult. The
        // constructor reads the same nine strings positionally, so inserting a field on one side
        // only shifts every later value.
        dest.writeString(this.enable);
        dest.writeString(this.allOrderNum);
        dest.writeString(this.allOrderAmount);
        dest.writeString(this.dayNum);
        dest.writeString(this.dayAmount);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationSettingResultBean() {
    }

    /**
     * Mirrors writeToParcel line for line. A null string written there comes back as null here.
     */
    protected CompensationSettingResultBean(Parcel in) {
        this.enable = in.readString();
        this.allOrderNum = in.readString();
        this.allOrderAmount = in.readString();
        this.dayNum = in.readString();
        this.dayAmount = in.readString();
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
