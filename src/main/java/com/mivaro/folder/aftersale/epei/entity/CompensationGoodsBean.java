/*
 * Holds one goods line of an order: five text fields read from JSON and a selection flag. The
 * write and read pair below moves the six values in one fixed order, and CREATOR rebuilds
 * instances from a parcel. CompensationCreationResultBean relies on that CREATOR to turn its
 * parceled goods list back into a list of these objects.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One goods line. It implements both Parcelable and Serializable. With no serialVersionUID
 * declared, changing the fields alters the default serial id. The fields have no annotations, so
 * JSON keys must match the field names.
 */
public class CompensationGoodsBean implements Parcelable, Serializable {

    private String commodityCode;
    private String commodityName;
    private String omsOrderItemId;
    private String saleCount;
    private String payAmount;

    /**
     * Starts false until setSelected or a matching JSON key changes it. In a parcel it is the
     * final byte, after the five strings.
     */
    private boolean selected;

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves the five strings null and selected false, for Gson or the setters to fill.
     */
    public CompensationGoodsBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go out in declaration order and the Parcel constructor reads them in that
        // order, so moving one write without its matching read swaps field values.
        dest.writeString(this.commodityCode);
        dest.writeString(this.commodityName);
        dest.writeString(this.omsOrderItemId);
        dest.writeString(this.saleCount);
        dest.writeString(this.payAmount);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected CompensationGoodsBean(Parcel in) {
        this.commodityCode = in.readString();
        this.commodityName = in.readString();
        this.omsOrderItemId = in.readString();
        this.saleCount = in.readString();
        this.payAmount = in.readString();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
    }

    /**
     * writeTypedList and createTypedArrayList in CompensationCreationResultBean use this CREATOR
     * to rebuild each element of the goods list.
     */
    public static final Creator<CompensationGoodsBean> CREATOR = new Creator<CompensationGoodsBean>() {
        @Override
        public CompensationGoodsBean createFromParcel(Parcel source) {
            return new CompensationGoodsBean(source);
        }

        @Override
        public CompensationGoodsBean[] newArray(int size) {
            return new CompensationGoodsBean[size];
        }
    };
}
