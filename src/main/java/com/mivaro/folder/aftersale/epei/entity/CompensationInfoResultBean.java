/*
 * Carries the detail of one compensation as plain strings. Gson fills the fields from a response
 * object, taking renamed keys from the annotations and field names for the rest. The bean moves
 * between components as a Parcelable: writeToParcel and the protected Parcel constructor handle
 * the same 23 strings in the same order, and CREATOR rebuilds the bean on the receiving side.
 * Amounts and times stay as text, and nothing here parses or checks them.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

/**
 * Detail data for one compensation. Annotated fields take their JSON keys from the annotation.
 * Unannotated fields use the field name as the key, so renaming one of those changes parsing.
 */
public class CompensationInfoResultBean extends BaseResult {

    /**
     * JSON "payState" is stored as status.
     */
    @SerializedName("payState")
    private String status;
    /**
     * There is no annotation, so this is filled from the JSON key createTime. Renaming the field
     * would leave it null after parsing.
     */
    private String createTime;
    /**
     * The response key is the short form sucTime. The annotation, not the field name, decides what
     * Gson reads.
     */
    @SerializedName("sucTime")
    private String successTime;
    /**
     * JSON "payCode" is stored as compensationNo.
     */
    @SerializedName("payCode")
    private String compensationNo;
    /**
     * Filled from the JSON key payReasonDesc. Code reading the reason gets whatever text that key
     * held.
     */
    @SerializedName("payReasonDesc")
    private String reason;
    /**
     * JSON "payAmount" is stored as money.
     */
    @SerializedName("payAmount")
    private String money;
    /**
     * JSON "b2cOrderCode" is stored as orderNo.
     */
    @SerializedName("b2cOrderCode")
    private String orderNo;
    /**
     * buyTime has no annotation, so its JSON key is the field name itself.
     */
    private String buyTime;
    /**
     * JSON "comMainPicUrl" is stored as pic.
     */
    @SerializedName("comMainPicUrl")
    private String pic;
    /**
     * The title is read from the key commodityName, the same name CompensationGoodsBean uses for
     * its own unannotated field.
     */
    @SerializedName("commodityName")
    private String goodsTitle;
    /**
     * From here to payDesc no field is annotated, so each JSON key must be spelled exactly as its
     * field, custerName included.
     */
    private String custerName;
    private String contactNo;
    private String suppCustAccount;
    /**
     * Kept as the raw code string. Nothing in this class maps it to a label.
     */
    private String payStyle;
    /**
     * Names such as suppYpAomunt must match the JSON keys exactly as spelled, since there is no
     * annotation to map them.
     */
    private String suppYpAomunt;
    /**
     * Like suppYpAomunt, this amount is a string read from the key with the same spelling.
     */
    private String suppClaimAomunt;
    private String suppAgreeRetAmount;
    private String suppAgreeRetStatus;
    private String payDesc;

    /**
     * Returns the raw payState value. It stays null when the key is missing from the response or
     * when a null was parceled.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getCompensationNo() {
        return compensationNo;
    }

    public void setCompensationNo(String compensationNo) {
        this.compensationNo = compensationNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getCusterName() {
        return custerName;
    }

    public void setCusterName(String custerName) {
        this.custerName = custerName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getSuppCustAccount() {
        return suppCustAccount;
    }

    public void setSuppCustAccount(String suppCustAccount) {
        this.suppCustAccount = suppCustAccount;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

    public String getSuppYpAomunt() {
        return suppYpAomunt;
    }

    public void setSuppYpAomunt(String suppYpAomunt) {
        this.suppYpAomunt = suppYpAomunt;
    }

    public String getSuppClaimAomunt() {
        return suppClaimAomunt;
    }

    public void setSuppClaimAomunt(String suppClaimAomunt) {
        this.suppClaimAomunt = suppClaimAomunt;
    }

    public String getSuppAgreeRetAmount() {
        return suppAgreeRetAmount;
    }

    public void setSuppAgreeRetAmount(String suppAgreeRetAmount) {
        this.suppAgreeRetAmount = suppAgreeRetAmount;
    }

    public String getSuppAgreeRetStatus() {
        return suppAgreeRetStatus;
    }

    public void setSuppAgreeRetStatus(String suppAgreeRetStatus) {
        this.suppAgreeRetStatus = suppAgreeRetStatus;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * Leaves every field null, for Gson or the setters to fill afterwards.
     */
    public CompensationInfoResultBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All 19 own fields are written before the four BaseResult fields. The Parcel constructor
        // reads them back one-to-one in this order, and any reordering shifts every value after
        // it.
        dest.writeString(this.status);
        // writeString accepts null, so a field Gson left unset is written as null and read back as
        // null, not as an empty string.
        dest.writeString(this.createTime);
        dest.writeString(this.successTime);
        dest.writeString(this.compensationNo);
        dest.writeString(this.reason);
        dest.writeString(this.money);
        dest.writeString(this.orderNo);
        dest.writeString(this.buyTime);
        dest.writeString(this.pic);
        dest.writeString(this.goodsTitle);
        dest.writeString(this.custerName);
        dest.writeString(this.contactNo);
        dest.writeString(this.suppCustAccount);
        dest.writeString(this.payStyle);
        dest.writeString(this.suppYpAomunt);
        dest.writeString(this.suppClaimAomunt);
        dest.writeString(this.suppAgreeRetAmount);
        dest.writeString(this.suppAgreeRetStatus);
        dest.writeString(this.payDesc);
        // The bean's own fields come first, so a field added to BaseResult has to be written here
        // and read in the constructor at the matching place, after payDesc.
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    protected CompensationInfoResultBean(Parcel in) {
        // Each read here lines up with the write at the same position in writeToParcel.
        this.status = in.readString();
        this.createTime = in.readString();
        this.successTime = in.readString();
        this.compensationNo = in.readString();
        this.reason = in.readString();
        this.money = in.readString();
        this.orderNo = in.readString();
        this.buyTime = in.readString();
        this.pic = in.readString();
        this.goodsTitle = in.readString();
        this.custerName = in.readString();
        this.contactNo = in.readString();
        this.suppCustAccount = in.readString();
        this.payStyle = in.readString();
        this.suppYpAomunt = in.readString();
        this.suppClaimAomunt = in.readString();
        this.suppAgreeRetAmount = in.readString();
        this.suppAgreeRetStatus = in.readString();
        this.payDesc = in.readString();
        // The inherited BaseResult fields come last, after payDesc.
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }

    /**
     * CompensationInfoResult reaches this through readParcelable with this class's loader. The
     * field must therefore stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<CompensationInfoResultBean> CREATOR = new Parcelable.Creator<CompensationInfoResultBean>() {
        @Override
        public CompensationInfoResultBean createFromParcel(Parcel source) {
            return new CompensationInfoResultBean(source);
        }

        @Override
        public CompensationInfoResultBean[] newArray(int size) {
            return new CompensationInfoResultBean[size];
        }
    };
}
