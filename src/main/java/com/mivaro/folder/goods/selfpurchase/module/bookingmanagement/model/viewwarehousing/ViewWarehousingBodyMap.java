/*
 * Holds the order summary of a warehousing-entry result, an order id and a total count, both kept
 * as unparsed strings.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing;

import java.io.Serializable;

public class ViewWarehousingBodyMap implements Serializable{

    private String orderId;
    private String totalCount;

    public String getOrderId() {
        return orderId;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The output is labelled ViewWarehousingResultMap, so log lines for this object carry that
     * label rather than the class name.
     */
    @Override
    public String toString() {
        return "ViewWarehousingResultMap{" +
                "orderId='" + orderId + '\'' +
                ", totalCount='" + totalCount + '\'' +
                '}';
    }

}
