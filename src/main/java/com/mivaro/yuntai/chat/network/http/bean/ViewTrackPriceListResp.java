/*
 * Holds six string fields with plain getters and setters and moves them between Android components
 * as a Parcelable. The Parcel constructor reads the fields in the same sequence writeToParcel
 * writes them, cmmdtyCode, cmmdtyType, bizCode, price, snPrice, priceType, so both must change
 * together.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 批量查询实时价格
 */
public class ViewTrackPriceListResp implements Parcelable {

    /**
     * Fields are public as well as exposed through setters, so values can be assigned either way;
     * none is validated or parsed, and both price values stay text.
     */
    public String cmmdtyCode;
    public String cmmdtyType;
    public String bizCode;
    public String price;
    public String snPrice;
    public String priceType;

    public ViewTrackPriceListResp() {
    }

    protected ViewTrackPriceListResp(Parcel in) {
        cmmdtyCode = in.readString();
        cmmdtyType = in.readString();
        bizCode = in.readString();
        price = in.readString();
        snPrice = in.readString();
        priceType = in.readString();
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyType() {
        return cmmdtyType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public void setCmmdtyType(String cmmdtyType) {
        this.cmmdtyType = cmmdtyType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setSnPrice(String snPrice) {
        this.snPrice = snPrice;
    }

    @Override
    public String toString() {
        // Debug text listing all six fields; null fields print as the word null.
        return "ViewTrackPriceListResp{" +
                "cmmdtyCode='" + cmmdtyCode + '\'' +
                ", cmmdtyType='" + cmmdtyType + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", price='" + price + '\'' +
                ", snPrice='" + snPrice + '\'' +
                ", priceType='" + priceType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmmdtyCode);
        dest.writeString(cmmdtyType);
        dest.writeString(bizCode);
        dest.writeString(price);
        dest.writeString(snPrice);
        dest.writeString(priceType);
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<ViewTrackPriceListResp> CREATOR = new Creator<ViewTrackPriceListResp>() {
        @Override
        public ViewTrackPriceListResp createFromParcel(Parcel in) {
            return new ViewTrackPriceListResp(in);
        }

        @Override
        public ViewTrackPriceListResp[] newArray(int size) {
            return new ViewTrackPriceListResp[size];
        }
    };
}
