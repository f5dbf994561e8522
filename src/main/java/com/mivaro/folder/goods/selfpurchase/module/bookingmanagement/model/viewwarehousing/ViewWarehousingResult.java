/*
 * Holds the detailed body of a warehousing-entry query. Alongside the shared return flag, error
 * message and error code, it carries paging values, a list of ViewWarehousingBodyList rows and one
 * ViewWarehousingBodyMap order summary. ViewWarehousing owns one instance of it. No value is
 * derived or checked here; the class only stores and returns what it is given.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing;

import java.io.Serializable;
import java.util.List;

public class ViewWarehousingResult implements Serializable {

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode :
     * pageNo : 1
     * pageSize : 10
     * totalCount : 1
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Paging values are strings, not numbers; for example, a page count from pageSize "10" and
     * totalCount "25" requires the caller to parse both and round up to 3, because nothing here
     * does that.
     */
    private String pageNo;
    private String pageSize;
    /**
     * This total is separate from orderMap's totalCount, and nothing keeps the two equal.
     */
    private String totalCount;
    /**
     * The row list has no default, so getOrderList returns null until it is set, while orderMap
     * starts non-null; callers should treat the two differently.
     */
    private List<ViewWarehousingBodyList> orderList;
    private ViewWarehousingBodyMap orderMap = new ViewWarehousingBodyMap();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns the stored list reference, so changes made through it affect this result.
     */
    public List<ViewWarehousingBodyList> getOrderList() {
        return orderList;
    }

    public ViewWarehousingBodyMap getOrderMap() {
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

    public void setOrderList(List<ViewWarehousingBodyList> orderList) {
        this.orderList = orderList;
    }

    /**
     * Accepts null, which replaces the eager empty summary, and after that getOrderMap returns
     * null.
     */
    public void setOrderMap(ViewWarehousingBodyMap orderMap) {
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
        // The row list and the order map are printed through their own toString, under the labels
        // ViewWarehousingResultList and ViewWarehousingResultMap.
        return "ViewWarehousingResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", orderList=" + orderList +
                ", orderMap=" + orderMap +
                '}';
    }

}
