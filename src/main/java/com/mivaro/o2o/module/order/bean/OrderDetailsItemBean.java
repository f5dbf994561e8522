/*
 * Describes one goods line in an order's details, with all sixteen values held as strings: ids,
 * status, delivery type, goods code, name and image URL, price, quantity, two feature strings,
 * flags for the price-change entries, change time and pay amounts. Gson maps the goods code, name
 * and URL from the keys cmmdtyCode, cmmdtyName and cmmdtyUrl. The bean moves between screens as a
 * Parcelable, with writeToParcel and CREATOR handling the fields in one fixed order.
 */
package com.mivaro.o2o.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情-订单商品
 */
public class OrderDetailsItemBean implements Parcelable {

    private String b2cOrderItemId;

    private String orderItemId;

    private String orderItemStatus;

    private String deliveryType;


    /**
     * Gson uses the key cmmdtyCode here, so renaming the field leaves the JSON key unchanged; the
     * same holds for the name and URL fields below.
     */
    @SerializedName("cmmdtyCode")
    private String commodityCode;

    @SerializedName("cmmdtyName")
    private String commodityName;

    @SerializedName("cmmdtyUrl")
    private String commodityUrl;

    private String price;

    private String saleQty;

    private String commodityFeature1;

    private String commodityFeature2;

    /**
     * 是否显示修改门店价入口
     */
    private String isShowModifyPrice;

    /**
     * 是否显示查看修改价记录的入口
     */
    private String isShowModifyPriceRecord;

    private String modifyTime;

    /**
     * 修改前的支付价
     */
    @Deprecated
    private String beforeModifyPayAmount;

    /**
     * 支付价
     */
    private String payAmount;

    public String getB2cOrderItemId() {
        return b2cOrderItemId;
    }

    /**
     * 修改前的支付价
     */
    @Deprecated
    public String getBeforeModifyPayAmount() {
        return beforeModifyPayAmount;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getIsShowModifyPrice() {
        return isShowModifyPrice;
    }

    public String getIsShowModifyPriceRecord() {
        return isShowModifyPriceRecord;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOrderItemStatus() {
        return orderItemStatus;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public void setB2cOrderItemId(String b2cOrderItemId) {
        this.b2cOrderItemId = b2cOrderItemId;
    }

    @Deprecated
    public void setBeforeModifyPayAmount(String beforeModifyPayAmount) {
        this.beforeModifyPayAmount = beforeModifyPayAmount;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setIsShowModifyPrice(String isShowModifyPrice) {
        this.isShowModifyPrice = isShowModifyPrice;
    }

    public void setIsShowModifyPriceRecord(String isShowModifyPriceRecord) {
        this.isShowModifyPriceRecord = isShowModifyPriceRecord;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderItemStatus(String orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    @Override
    public String toString() {
        // Includes every field, the deprecated amount too, for logging.
        return "OrderDetailsItemBean{" +
                "b2cOrderItemId='" + b2cOrderItemId + '\'' +
                ", orderItemId='" + orderItemId + '\'' +
                ", orderItemStatus='" + orderItemStatus + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", commodityUrl='" + commodityUrl + '\'' +
                ", price='" + price + '\'' +
                ", saleQty='" + saleQty + '\'' +
                ", commodityFeature1='" + commodityFeature1 + '\'' +
                ", commodityFeature2='" + commodityFeature2 + '\'' +
                ", isShowModifyPrice='" + isShowModifyPrice + '\'' +
                ", isShowModifyPriceRecord='" + isShowModifyPriceRecord + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", beforeModifyPayAmount='" + beforeModifyPayAmount + '\'' +
                ", payAmount='" + payAmount + '\'' +
                '}';
    }

    /**
     * Rebuilds the bean by reading sixteen strings in the exact order writeToParcel writes them.
     * Since every field is a string, a change in that order would not throw; it would silently
     * shift later values into the wrong fields.
     */
    public static final Creator<OrderDetailsItemBean> CREATOR = new Creator<OrderDetailsItemBean>() {
        @Override
        public OrderDetailsItemBean createFromParcel(Parcel source) {

            // Built through the no-argument constructor and the setters rather than a Parcel
            // constructor.
            OrderDetailsItemBean orderDetailsItemBean = new OrderDetailsItemBean();
            orderDetailsItemBean.setB2cOrderItemId(source.readString());
            orderDetailsItemBean.setOrderItemId(source.readString());
            orderDetailsItemBean.setOrderItemStatus(source.readString());
            orderDetailsItemBean.setDeliveryType(source.readString());

            orderDetailsItemBean.setCommodityCode(source.readString());
            orderDetailsItemBean.setCommodityName(source.readString());
            orderDetailsItemBean.setCommodityUrl(source.readString());
            orderDetailsItemBean.setPrice(source.readString());
            orderDetailsItemBean.setSaleQty(source.readString());
            orderDetailsItemBean.setCommodityFeature1(source.readString());
            orderDetailsItemBean.setCommodityFeature2(source.readString());
            orderDetailsItemBean.setIsShowModifyPrice(source.readString());
            orderDetailsItemBean.setIsShowModifyPriceRecord(source.readString());

            orderDetailsItemBean.setModifyTime(source.readString());
            // The deprecated pre-change amount is still read here, between modifyTime and
            // payAmount, so the reads stay aligned with writeToParcel.
            orderDetailsItemBean.setBeforeModifyPayAmount(source.readString());
            orderDetailsItemBean.setPayAmount(source.readString());

            return orderDetailsItemBean;
        }

        @Override
        public OrderDetailsItemBean[] newArray(int size) {
            return new OrderDetailsItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field needs special handling such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same sixteen fields in the order CREATOR reads them, so a field added here
        // must be read at the same place there. Null strings pass through, since
        // Parcel.writeString accepts null and readString returns it.
        dest.writeString(this.b2cOrderItemId);
        dest.writeString(this.orderItemId);
        dest.writeString(this.orderItemStatus);
        dest.writeString(this.deliveryType);
        dest.writeString(this.commodityCode);
        dest.writeString(this.commodityName);
        dest.writeString(this.commodityUrl);
        dest.writeString(this.price);
        dest.writeString(this.saleQty);
        dest.writeString(this.commodityFeature1);
        dest.writeString(this.commodityFeature2);
        dest.writeString(this.isShowModifyPrice);
        dest.writeString(this.isShowModifyPriceRecord);
        dest.writeString(this.modifyTime);
        dest.writeString(this.beforeModifyPayAmount);
        dest.writeString(this.payAmount);
    }
}
