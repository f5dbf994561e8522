/*
 * Holds a return flag, an error message and a list of HotSaleProductEntity rows, each stored and
 * returned unchanged.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct;

import java.io.Serializable;
import java.util.List;

public class HotSaleProductResult implements Serializable {
    private String returnFlag;
    /**
     * This has the same shape as FLowProductTopEntityResult but is typed to HotSaleProductEntity,
     * and it is null until setDataList is called.
     */
    private List<HotSaleProductEntity> dataList;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public List<HotSaleProductEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<HotSaleProductEntity> dataList) {
        this.dataList = dataList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
