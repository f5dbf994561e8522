/*
 * Carries one page of product beans with paging values and its own status strings. The paging
 * values are text, so nothing here checks that pageNo and pageSize fit within totalCount or that
 * the list length matches pageSize.
 */
package com.mivaro.folder.shop.goodsconnect.model.cgoods;

import java.io.Serializable;
import java.util.List;

public class GoodsChooseModel implements Serializable {
    /**
     * Repeats the status fields of the result class that wraps this model, so the two levels can
     * disagree and a reader must pick which one to trust.
     */
    private String errorCode;
    private String errorMsg;
    private String pageNo;
    private String pageSize;
    /**
     * Stored and returned by reference, so changes a caller makes to the returned list show up in
     * this model; it stays null until set.
     */
    private List<GoodsChooseBean> productList;
    private String returnFlag;
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<GoodsChooseBean> getProductList() {
        return productList;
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

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductList(List<GoodsChooseBean> productList) {
        this.productList = productList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
