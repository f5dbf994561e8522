/*
 * Serializable holder for a result code, a message and a map object with the chart values, all
 * exposed through plain getters and setters.
 */
package com.mivaro.folder.marketing.contentoperation.module.model.indexData;

import java.io.Serializable;

public class SsoGroupChartResult implements Serializable {
    private String resultCode;
    private String resultMsg;
    /**
     * Created eagerly, so getResultMap stays non-null unless setResultMap is given null.
     */
    private SsoGroupChartResultMap resultMap=new SsoGroupChartResultMap();

    public String getResultCode() {
        return this.resultCode;
    }

    public SsoGroupChartResultMap getResultMap() {
        return this.resultMap;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode=resultCode;
    }

    public void setResultMap(SsoGroupChartResultMap resultMap) {
        this.resultMap=resultMap;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg=resultMsg;
    }
}
