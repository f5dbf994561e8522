/*
 * Holds one page of an inventory query result: the inventory rows, the paging values and the
 * status fields, all strings except the list. StoreItemBean nests it under commodityInventory, and
 * StoreAvailableAdapter turns a null row list into an empty one.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityInventoryBean implements Serializable {


    private String errorCode;
    private String errorMsg;
    /**
     * Stays null unless set.
     */
    private List<InventoryListBean> inventoryList;
    private String pageNo;
    private String pageSize;
    private String returnFlag;
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<InventoryListBean> getInventoryList() {
        return inventoryList;
    }

    /**
     * The accessor pair is named page, but the value lives in pageNo, the same key
     * StoreController.queryCommodityInventory sends.
     */
    public String getPage() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setInventoryList(List<InventoryListBean> inventoryList) {
        this.inventoryList = inventoryList;
    }

    public void setPage(String page) {
        this.pageNo = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
