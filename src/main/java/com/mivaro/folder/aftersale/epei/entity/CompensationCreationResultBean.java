/*
 * Carries the order details returned when a compensation is created, alongside the status fields
 * inherited from BaseResult. The details are an order code, total amount, consignee name, phone
 * number and a list of CompensationGoodsBean. Gson fills them from the JSON keys named in the
 * SerializedName annotations, not from the Java field names. writeToParcel writes the four
 * strings, then the goods list, then the inherited strings. The Parcel constructor reads them in
 * exactly that order, so a new field must be inserted at the same spot in both.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.List;

public class CompensationCreationResultBean extends BaseResult {

    /**
     * The annotation, not the field name, decides which key Gson reads; here orderCode is filled
     * from orderItemId. Renaming the field leaves the JSON mapping unchanged, but changing the
     * annotation does not.
     */
    @SerializedName("orderItemId")
    private String orderCode;

    @SerializedName("realPayAmt")
    private String totalAmount;

    @SerializedName("consignee")
    private String customerNickName;

    @SerializedName("mobPhoneNum")
    private String contact;

    @SerializedName("orderList")
    private List<CompensationGoodsBean> mGoodsBeanList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCustomerNickName() {
        return customerNickName;
    }

    public void setCustomerNickName(String customerNickName) {
        this.customerNickName = customerNickName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<CompensationGoodsBean> getGoodsBeanList() {
        return mGoodsBeanList;
    }

    public void setGoodsBeanList(List<CompensationGoodsBean> goodsBeanList) {
        mGoodsBeanList = goodsBeanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeString(this.totalAmount);
        dest.writeString(this.customerNickName);
        dest.writeString(this.contact);
        // writeTypedList writes the list size followed by each element. createTypedArrayList in
        // the constructor rebuilds the list with CompensationGoodsBean.CREATOR, and a null list is
        // written and read back as null.
        dest.writeTypedList(this.mGoodsBeanList);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationCreationResultBean() {
    }

    protected CompensationCreationResultBean(Parcel in) {
        this.orderCode = in.readString();
        this.totalAmount = in.readString();
        this.customerNickName = in.readString();
        this.contact = in.readString();
        this.mGoodsBeanList = in.createTypedArrayList(CompensationGoodsBean.CREATOR);
        // The inherited fields come last in this class, after the goods list, whereas
        // CompensationCreationResult writes its nested bean first. Only each class's own write and
        // read order has to match.
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }

    public static final Parcelable.Creator<CompensationCreationResultBean> CREATOR = new Parcelable.Creator<CompensationCreationResultBean>() {
        @Override
        public CompensationCreationResultBean createFromParcel(Parcel source) {
            return new CompensationCreationResultBean(source);
        }

        @Override
        public CompensationCreationResultBean[] newArray(int size) {
            return new CompensationCreationResultBean[size];
        }
    };
}
