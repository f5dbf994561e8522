package com.mivaro.fds.module.order.model;

import com.mivaro.fds.module.logistics.model.LogisticsInfoEntity;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class FDSOrderDetailResult {
    private String ret;
    private FDSOrderDetailOrderMap orderMap;
    private String objectId;
    private String errorMsg;
    private List<LogisticsInfoEntity> datas;

    public String getRet() {
        return ret;
    }

    public FDSOrderDetailOrderMap getOrderMap() {
        return orderMap;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<LogisticsInfoEntity> getDatas() {
        return datas;
    }
}
