/*
 * Carries a response with a result code, a result message and a list of DataList entries. The
 * class does no checks, so callers must test the code and guard against a null list before reading
 * entries.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.model.marketoverview;

import java.io.Serializable;
import java.util.List;

public class MarketOverviewModel implements Serializable {
    private String resultCode;
    private String resultMsg;
    private List<DataList> dataList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }
}
