/*
 * Carries a set of summary values as strings, together with a list of CompensationReasonListBean
 * entries. Unlike the beans in this package that extend BaseResult, it implements Parcelable
 * directly. It therefore declares its own errorCode, errorMsg and returnFlag fields and has no
 * result field. Its Parcel layout is nine strings in a fixed order followed by the typed reason
 * list, and writeToParcel and the Parcel constructor must agree on that layout.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompensationQuYpMaIfoBean implements Parcelable {

    private String ingNum;
    private String failNum;
    private String amountToday;
    private String sucNum;
    /**
     * Declared here rather than inherited because this class does not extend BaseResult. In the
     * Parcel they sit in the middle of the string sequence, after sucNum and before avgTime.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    private String avgTime;
    private String finishNum;

    /**
     * Parceled with writeTypedList, so a null list stays null and an empty list comes back as an
     * empty list.
     */
    private List<CompensationReasonListBean> reasonList;

    public String getIngNum() {
        return ingNum;
    }

    public void setIngNum(String ingNum) {
        this.ingNum = ingNum;
    }

    public String getFailNum() {
        return failNum;
    }

    public void setFailNum(String failNum) {
        this.failNum = failNum;
    }

    public String getAmountToday() {
        return amountToday;
    }

    public void setAmountToday(String amountToday) {
        this.amountToday = amountToday;
    }

    public String getSucNum() {
        return sucNum;
    }

    public void setSucNum(String sucNum) {
        this.sucNum = sucNum;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public List<CompensationReasonListBean> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<CompensationReasonListBean> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * Lets the Android framework and Parcel.readParcelable rebuild instances. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CompensationQuYpMaIfoBean> CREATOR = new Creator<CompensationQuYpMaIfoBean>() {
        @Override
        public CompensationQuYpMaIfoBean createFromParcel(Parcel source) {
            return new CompensationQuYpMaIfoBean(source);
        }

        @Override
        public CompensationQuYpMaIfoBean[] newArray(int size) {
            return new CompensationQuYpMaIfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ingNum);
        dest.writeString(this.failNum);
        dest.writeString(this.amountToday);
        dest.writeString(this.sucNum);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
        dest.writeString(this.avgTime);
        dest.writeString(this.finishNum);
        // The list is written last so that the reader can take the nine strings first.
        // writeTypedList stores no class name per element, so the reader must supply
        // CompensationReasonListBean.CREATOR.
        dest.writeTypedList(this.reasonList);
    }

    public CompensationQuYpMaIfoBean() {
    }

    /**
     * Reading out of step with writeToParcel would shift every later string into the wrong field
     * without any error, since all nine values are strings.
     */
    protected CompensationQuYpMaIfoBean(Parcel in) {
        this.ingNum = in.readString();
        this.failNum = in.readString();
        this.amountToday = in.readString();
        this.sucNum = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
        this.avgTime = in.readString();
        this.finishNum = in.readString();
        this.reasonList = in.createTypedArrayList(CompensationReasonListBean.CREATOR);
    }
}
