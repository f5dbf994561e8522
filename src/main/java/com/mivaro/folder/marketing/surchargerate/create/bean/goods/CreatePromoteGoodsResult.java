/*
 * Wraps one page of commodity entries with a status flag and error fields. The paging values are
 * strings, so a caller must parse them; for example, a totalCount of 25 with a pageSize of 10
 * means three pages are needed.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods;

import java.io.Serializable;
import java.util.List;

public class CreatePromoteGoodsResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Null until set, so an absent list and an empty page are different states for a caller to
     * handle.
     */
    private List<CreatePromoteGoodsModel> list;
    private String pageNo;
    private String pageSize;
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<CreatePromoteGoodsModel> getList() {
        return list;
    }

    public void setList(List<CreatePromoteGoodsModel> list) {
        this.list = list;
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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
