package com.mivaro.alcohol.entity.bean;

/**
 * The answer to a write-off code query.
 */
public class QueryOrderDetailBean {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public QueryOrderDetailData data;
}
