/*
 * Holds one node of the rider delivery timeline as a description and a time, both plain text with
 * no parsing. OrderInfoBean keeps a list of these.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;

public class OrderRiderInfo implements Serializable {

    private String logisNodeDesc;//快递信息
    private String logisNodeTime;//快递时间

    public String getLogisNodeDesc() {
        return logisNodeDesc;
    }

    public String getLogisNodeTime() {
        return logisNodeTime;
    }

    public void setLogisNodeDesc(String logisNodeDesc) {
        this.logisNodeDesc = logisNodeDesc;
    }

    public void setLogisNodeTime(String logisNodeTime) {
        this.logisNodeTime = logisNodeTime;
    }
}
