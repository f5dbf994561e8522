/*
 * One tracking step of a waybill: a status text and the time of that status, both stored as
 * unparsed Strings. Ordering steps by time needs the caller to parse statusTime, because text
 * comparison only works when every value has the same fixed-width format.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

/**
 * 根据运单号查询物流信息接口
 */

public class AcQueryExpressInfoListSubBody implements Serializable {

    public AcQueryExpressInfoListSubBody() {

    }

    private String statusContent;
    private String statusTime;

    public String getStatusContent() {
        return statusContent;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }
}
