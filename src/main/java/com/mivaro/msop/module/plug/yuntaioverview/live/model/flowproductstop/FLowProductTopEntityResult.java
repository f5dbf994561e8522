/*
 * Holds a return flag, an error message and a list of FLowProductTopEntity rows, each a plain
 * field set and read unchanged.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop;

import java.io.Serializable;
import java.util.List;

public class FLowProductTopEntityResult implements Serializable {
    private String returnFlag;
    /**
     * The list is kept by reference and is null until setDataList is called, so it needs a null
     * check before iterating.
     */
    private List<FLowProductTopEntity> dataList;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public List<FLowProductTopEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<FLowProductTopEntity> dataList) {
        this.dataList = dataList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
