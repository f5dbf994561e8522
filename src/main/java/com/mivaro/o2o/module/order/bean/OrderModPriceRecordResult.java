/*
 * Holds the price change history for one order item: the list of OrderModPriceRecordBean records,
 * the original price, the item id and the period number, alongside the inherited result and error
 * strings. All four fields are null until set. originalPrice is a String kept separate from the
 * list.
 */
package com.mivaro.o2o.module.order.bean;

import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;

import java.io.Serializable;
import java.util.List;

public class OrderModPriceRecordResult extends BaseViewHolderItemBean implements Serializable {
    private List<OrderModPriceRecordBean> modifyPriceList;
    private String originalPrice;
    private String b2cOrderItemId;  //b2c7位商品id
    private String periodNo;  //订单期号

    public String getB2cOrderItemId() {
        return b2cOrderItemId;
    }

    public List<OrderModPriceRecordBean> getModifyPriceList() {
        return modifyPriceList;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setB2cOrderItemId(String b2cOrderItemId) {
        this.b2cOrderItemId = b2cOrderItemId;
    }

    public void setModifyPriceList(List<OrderModPriceRecordBean> modifyPriceList) {
        this.modifyPriceList = modifyPriceList;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    /**
     * Prints modifyPriceList through List.toString, which calls each record's toString. The
     * inherited status fields are not included.
     */
    @Override
    public String toString() {
        return "OrderModPriceRecordResult{" +
                "b2cOrderItemId='" + b2cOrderItemId + '\'' +
                ", periodNo='" + periodNo + '\'' +
                ", modifyPriceList=" + modifyPriceList +
                ", originalPrice='" + originalPrice + '\'' +
                '}';
    }
}
