/*
 * Wraps the warehouse list response: a status flag, an error code and the DataListBean entries,
 * whose list stays null unless set.
 */
package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable {

    private String errorCode;
    private String returnFlag;
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
