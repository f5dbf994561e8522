/*
 * Holds the outer reply of a warehousing-entry query: a return flag, an error message, an error
 * code and a nested ViewWarehousingResult. That result carries the paging fields, the per-item
 * list and the order summary. The setters store values without checks.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing;

import java.io.Serializable;

/**
 * 查看入库
 */

public class ViewWarehousing implements Serializable {

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode :
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Created eagerly, so getStOrReSe() on a new instance returns an empty result with a non-null
     * orderMap, until a setter stores something else.
     */
    private ViewWarehousingResult stOrReSe = new ViewWarehousingResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public ViewWarehousingResult getStOrReSe() {
        return stOrReSe;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStOrReSe(ViewWarehousingResult stOrReSe) {
        this.stOrReSe = stOrReSe;
    }

    /**
     * Printing goes all the way down: this wrapper, then the result, then its list entries and
     * order map, each through its own toString.
     */
    @Override
    public String toString() {
        return "ViewWarehousing{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", stOrReSe=" + stOrReSe +
                '}';
    }

}
