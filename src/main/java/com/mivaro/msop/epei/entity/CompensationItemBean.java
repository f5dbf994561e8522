/*
 * Holds one compensation record that Gson parses from a JSON object, and carries it between
 * Android components as a Parcelable. The @SerializedName annotations map server keys to
 * differently named fields: the JSON key payAmount fills money, b2cOrderCode fills orderNo, and so
 * on. suppCustAccount and payStyle have no annotation, so their JSON keys must equal the field
 * names. Every value is kept as a string, amounts and times included, so any parsing or formatting
 * is left to the caller. writeToParcel and the Parcel constructor must list the same fields in the
 * same order, and that order includes the four fields inherited from BaseResult.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationItemBean extends BaseResult {

    @SerializedName("b2cOrderCode")
    private String orderNo;

    @SerializedName("payCode")
    private String compensationNo;

    @SerializedName("createTime")
    private String time;

    @SerializedName("payReasonName")
    private String reason;

    @SerializedName("comMainPicUrl")
    private String pic;

    @SerializedName("commodityName")
    private String title;

    /**
     * Kept as raw text. A payAmount of "12.50" stays the string 12.50, and no rounding or currency
     * handling happens in this class.
     */
    @SerializedName("payAmount")
    private String money;

    @SerializedName("payState")
    private String status;

    @SerializedName("payTarget")
    private String account;

    private String suppCustAccount;

    private String payStyle;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCompensationNo() {
        return compensationNo;
    }

    public void setCompensationNo(String compensationNo) {
        this.compensationNo = compensationNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    /**
     * CompensationListResultBean passes this CREATOR to createTypedArrayList to rebuild its item
     * list. newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CompensationItemBean> CREATOR = new Parcelable.Creator<CompensationItemBean>() {
        @Override
        public CompensationItemBean createFromParcel(Parcel source) {
            return new CompensationItemBean(source);
        }

        @Override
        public CompensationItemBean[] newArray(int size) {
            return new CompensationItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go into the Parcel one after another with no keys, and a null string reads back
        // as null. The constructor below must therefore read them in exactly this order.
        dest.writeString(this.orderNo);
        dest.writeString(this.compensationNo);
        dest.writeString(this.time);
        dest.writeString(this.reason);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.money);
        dest.writeString(this.status);
        dest.writeString(this.account);
        dest.writeString(this.suppCustAccount);
        dest.writeString(this.payStyle);
        // result, errorCode, errorMsg and returnFlag are declared in BaseResult. They are written
        // after this class's eleven own fields, and the constructor reads them at the same
        // positions.
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    /**
     * Public no-argument constructor for building an item outside a Parcel, for example during
     * JSON parsing or by hand.
     */
    public CompensationItemBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Because all fifteen values are
     * strings, swapping two lines on one side would silently put values into the wrong fields with
     * no error.
     */
    protected CompensationItemBean(Parcel in) {
        this.orderNo = in.readString();
        this.compensationNo = in.readString();
        this.time = in.readString();
        this.reason = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.money = in.readString();
        this.status = in.readString();
        this.account = in.readString();
        this.suppCustAccount = in.readString();
        this.payStyle = in.readString();
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
