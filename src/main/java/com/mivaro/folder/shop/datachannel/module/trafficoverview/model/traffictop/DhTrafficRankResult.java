/*
 * Carries one metric's ranking payload: status fields, which metric was ranked and for what date,
 * and the product list. It is Serializable and is wrapped by the flowrank field of the rank
 * response bean.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 流量TOP排名数据
 * </p>
 */
public class DhTrafficRankResult implements Serializable {
    
    private String errorCode; //错误码
    
    private String errorMsg;
    
    /**
     * Code of the metric the product list is ranked by.
     */
    private String fieldCode;
    
    private String fieldName; // 该指标的名称
    
    private String permission;
    
    private String returnFlag;
    
    private String statisDate; // 统计日期
    
    /**
     * Kept in the order received. Each entry carries its own rank string, so list position and
     * rank should not be assumed equal.
     */
    private List<DhTrafficRankBody> topList; // 指标对应的商品排名
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public String getFieldCode() {
        return fieldCode;
    }
    
    public String getFieldName() {
        return fieldName;
    }
    
    public String getPermission() {
        return permission;
    }
    
    public String getReturnFlag() {
        return returnFlag;
    }
    
    public String getStatisDate() {
        return statisDate;
    }
    
    public List<DhTrafficRankBody> getTopList() {
        return topList;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }
    
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    
    public void setPermission(String permission) {
        this.permission = permission;
    }
    
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
    
    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }
    
    public void setTopList(List<DhTrafficRankBody> topList) {
        this.topList = topList;
    }
    
}
