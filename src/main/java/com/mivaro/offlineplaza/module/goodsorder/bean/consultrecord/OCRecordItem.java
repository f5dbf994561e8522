/*
 * One entry of a consult record: who acted, when, the status text, the content, the arbitration
 * result and a picture link. All are strings with getters only.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.consultrecord;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class OCRecordItem implements Serializable {
    private String operator;
    private String operateTime;
    private String statusDesc;
    private String content;
    private String arbitrateResult;
    /**
     * The link is held as plain text and is not parsed into a Uri here.
     */
    private String prcUrl;

    public String getOperator() {
        return operator;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getContent() {
        return content;
    }

    public String getArbitrateResult() {
        return arbitrateResult;
    }

    public String getPrcUrl() {
        return prcUrl;
    }
}
