/*
 * One page of a goods-list reply: pagination values, a Y/N result flag with error details, and the
 * product rows for that page. Page number, page size and total count are strings, so a caller that
 * works out whether more pages remain must parse them first and handle null or non-numeric values.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;
import java.util.List;

public class GoodsManageModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * 页码
     */
    private String pageNo;
    /**
     * 分页条目数
     */
    private String pageSize;
    /**
     * Rows of the current page; nothing here initializes the list, so it stays null unless it is
     * set or deserialized.
     */
    private List<GoodsManageBean> productList;
    /**
     * Y处理成功 N失败
     */
    private String returnFlag;
    /**
     * 总条目数
     */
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

    public List<GoodsManageBean> getProductList() {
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

    public void setProductList(List<GoodsManageBean> productList) {
        this.productList = productList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
