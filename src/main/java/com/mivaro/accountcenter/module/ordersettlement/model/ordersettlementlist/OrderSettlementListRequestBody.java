/*
 * Serializable request body with five String fields: an order number, a begin and an end time, and
 * a page number and page size. No field is checked or converted here, so numeric paging and time
 * order are not enforced, and unset fields stay null.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementlist;

import java.io.Serializable;

public class OrderSettlementListRequestBody implements Serializable {
    private String orderNumber;//主订单
    private String produceTimeBegin;
    private String produceTimeEnd;
    /**
     * Paging values travel as text, not ints.
     */
    private String pageNo;
    private String pageSize;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProduceTimeBegin() {
        return produceTimeBegin;
    }

    public void setProduceTimeBegin(String produceTimeBegin) {
        this.produceTimeBegin = produceTimeBegin;
    }

    public String getProduceTimeEnd() {
        return produceTimeEnd;
    }

    public void setProduceTimeEnd(String produceTimeEnd) {
        this.produceTimeEnd = produceTimeEnd;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
