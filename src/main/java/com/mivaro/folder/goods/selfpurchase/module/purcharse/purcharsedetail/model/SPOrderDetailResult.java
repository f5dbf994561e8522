/*
 * Carries one page of an order-detail query: an order header, a list of item lines, paging strings
 * and its own status strings. These status fields are separate from the ones on the SPOrderDetail
 * that wraps it, and no code copies values between the two levels.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;
import java.util.List;

public class SPOrderDetailResult implements Serializable {

    private String totalCount;
    /**
     * Starts as an empty header, so getOrderMap is non-null by default. itemList has no
     * initializer and stays null until set, so callers must check it before iterating.
     */
    private SPOrderDetailBodyMap orderMap=new SPOrderDetailBodyMap();
    private List<SPOrderDetailBodyList> itemList;
    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * pageNo, pageSize and totalCount are Strings, and no arithmetic here checks that the item
     * list fits the page or the total.
     */
    private String pageNo;
    private String pageSize;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<SPOrderDetailBodyList> getItemList() {
        return itemList;
    }

    public SPOrderDetailBodyMap getOrderMap() {
        return orderMap;
    }

    public String getPageNo() {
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

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object too.
     */
    public void setItemList(List<SPOrderDetailBodyList> itemList) {
        this.itemList = itemList;
    }

    public void setOrderMap(SPOrderDetailBodyMap orderMap) {
        this.orderMap = orderMap;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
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

    @Override
    public String toString() {
        // itemList prints through the list's own toString, which calls each
        // SPOrderDetailBodyList's toString. A null list prints as null.
        return "SPOrderDetailResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", itemList=" + itemList +
                ", orderMap=" + orderMap +
                '}';
    }
}
