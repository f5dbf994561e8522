/*
 * Holds one order's display fields as strings (order item number, goods name, quantity, price,
 * customer name and phone, and pickup store) and can pass through an Android Parcel.
 * QueryOrderDetailControler hands this object to its success callback.
 */
package com.mivaro.aiguang.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryOrderDetailData implements Parcelable {

    private String orderItemNo;//订单编码
    private String commdityName;//商品名称
    /**
     * Quantity and price stay as text; StringUtil.formatPrice can turn a numeric price string such
     * as 12.5 into 12.50.
     */
    private String num;//商品数量
    private String price;//商品价格
    private String userName;//用户姓名
    private String userTel;//用户电话
    private String storeCode;//提货门店

    /**
     * The no-argument constructor leaves every field null until it is set.
     */
    public QueryOrderDetailData() {
    }

    public String getCommdityName() {
        return commdityName;
    }

    public String getNum() {
        return num;
    }

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public String getPrice() {
        return price;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setCommdityName(String commdityName) {
        this.commdityName = commdityName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderItemNo);
        dest.writeString(this.commdityName);
        dest.writeString(this.num);
        dest.writeString(this.price);
        dest.writeString(this.userName);
        dest.writeString(this.userTel);
        dest.writeString(this.storeCode);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected QueryOrderDetailData(Parcel in) {
        this.orderItemNo = in.readString();
        this.commdityName = in.readString();
        this.num = in.readString();
        this.price = in.readString();
        this.userName = in.readString();
        this.userTel = in.readString();
        this.storeCode = in.readString();
    }

    /**
     * Used by Parcel.readParcelable, including when a QueryOrderDetailBean restores its data
     * field.
     */
    public static final Creator<QueryOrderDetailData> CREATOR = new Creator<QueryOrderDetailData>() {
        @Override
        public QueryOrderDetailData createFromParcel(Parcel source) {
            return new QueryOrderDetailData(source);
        }

        @Override
        public QueryOrderDetailData[] newArray(int size) {
            return new QueryOrderDetailData[size];
        }
    };
}
