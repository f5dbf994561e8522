package com.mivaro.msop.module.plug.trademanage.changeorder.model;

import java.io.Serializable;
import java.util.List;

/**
 * 待审核变更单列表
 */
public class PendingChangeOrderModel implements Serializable {
    /**
     * Fixed so earlier serialized instances still deserialize. Changing it breaks reading them.
     */
    private static final long serialVersionUID = 8221732537802670926L;
    private String supplierCode;
    private String nowDate;
    private String returnFlag;
    private String errorMsg;
    /**
     * page, pageSize and totalSize are text. Callers parse them and must handle null, empty or
     * non-numeric values. Nothing here checks that they agree with each other or with orderList.
     */
    private String page;
    private String pageSize;
    private String totalSize;
    /**
     * Stored and returned as the same reference with no copy. Null is kept as null.
     */
    private List<OrderBean> orderList;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getNowDate() {
        return nowDate;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getTotalSize() {
        return totalSize;
    }

    /**
     * Setter method
     * @param errorMsg the errorMsg to set
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Setter method
     * @param nowDate the nowDate to set
     */
    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Setter method
     * @param orderList the orderList to set
     */
    public void setOrderList(List<OrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Setter method
     * @param page the page to set
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Setter method
     * @param pageSize the pageSize to set
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Setter method
     * @param returnFlag the returnFlag to set
     */
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Setter method
     * @param supplierCode the supplierCode to set
     */
    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Setter method
     * @param totalSize the totalSize to set
     */
    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        // nowDate is not part of this text. orderList is rendered through each OrderBean's
        // toString.
        return "PengdingChangeOrderMode [returnFlag=" + returnFlag + ", errorMsg=" + errorMsg + ", supplierCode="
                + supplierCode + ", orderList=" + orderList + ", page=" + page + ", pageSize=" + pageSize
                + ", totalSize=" + totalSize;
    }

}
