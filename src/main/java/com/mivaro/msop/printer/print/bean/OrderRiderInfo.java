/*
 * Serializable pair of strings, a log time and a description, each with a getter and setter;
 * OrderInfoBean keeps a list of these, and the time is stored as text in no enforced format.
 */
package com.mivaro.msop.printer.print.bean;

import java.io.Serializable;

/**
 * 骑手配送信息Bean
 */
public class OrderRiderInfo implements Serializable {

    /**
     * 日志创建时间
     */
    private String logisNodeTime;
    /**
     * 配送信息
     */
    private String logisNodeDesc;

    public void setLogisNodeTime(String logisNodeTime) {
        this.logisNodeTime = logisNodeTime;
    }

    public String getLogisNodeTime() {
        return logisNodeTime;
    }

    public void setLogisNodeDesc(String logisNodeDesc) {
        this.logisNodeDesc = logisNodeDesc;
    }

    public String getLogisNodeDesc() {
        return logisNodeDesc;
    }
}
