package com.mivaro.fds.module.logistics.model;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class LogisticsInfoResult {
    private String errorMsg;
    private List<LogisticsInfoEntity> datas;
    private String ret;
    private String orderMap;

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<LogisticsInfoEntity> getDatas() {
        return datas;
    }

    public String getRet() {
        return ret;
    }

    public String getOrderMap() {
        return orderMap;
    }
}
