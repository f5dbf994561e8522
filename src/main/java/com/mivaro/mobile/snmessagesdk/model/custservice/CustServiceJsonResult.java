/*
 * Holds a ReCustServerInfoListBody created up front, so a new instance exposes an empty
 * CustServiceResult list instead of null.
 */
package com.mivaro.mobile.snmessagesdk.model.custservice;

/**
 * 客服列表工作量信息json解析结果类
 */

public class CustServiceJsonResult {

    private ReCustServerInfoListBody body;

    public CustServiceJsonResult() {
        body = new ReCustServerInfoListBody();
    }

    public ReCustServerInfoListBody getBody() {
        return body;
    }

    public void setBody(ReCustServerInfoListBody body) {
        this.body = body;
    }
}
