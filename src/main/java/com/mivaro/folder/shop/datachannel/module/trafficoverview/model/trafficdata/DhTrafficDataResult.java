/*
 * Carries the chart payload for traffic data: status fields, the metric list and the axis label
 * lists. The landscape activity receives it serialized in a bundle. It turns the three coordinate
 * lists into arrays for the chart and appends lunit to count-type tooltip values.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 流量概览-流量数据 数据
 * </p>
 */
public class DhTrafficDataResult implements Serializable {
    
    private String errorCode; // 错误码
    
    private String errorMsg;
    
    /**
     * Appended directly after exposure and visit values in tooltips, with no separator; rate
     * values get a percent sign instead.
     */
    private String lunit;
    
    private String returnFlag;
    
    private String permission;
    
    /**
     * The landscape activity draws the list it receives under the bundle key dataList, not this
     * field.
     */
    private List<DhTrafficDataBody> flowList;// 流量数据
    
    /**
     * Passed to the chart as legend names. drawChart needs this list and both y lists to be
     * non-null, or its catch leaves the chart without a new line set.
     */
    private List<String> x_coordinate; // x轴坐标
    
    private List<String> ly_coordinate; // 左侧坐标
    
    /**
     * Used as the only y labels when just rate fields are checked, and as the second label set
     * when both kinds are checked.
     */
    private List<String> ry_coordinate; // 右侧坐标
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public List<DhTrafficDataBody> getFlowList() {
        return flowList;
    }
    
    public String getLunit() {
        return lunit;
    }
    
    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }
    
    public String getPermission() {
        return permission;
    }
    
    public String getReturnFlag() {
        return returnFlag;
    }
    
    public List<String> getRy_coordinate() {
        return ry_coordinate;
    }
    
    public List<String> getX_coordinate() {
        return x_coordinate;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public void setFlowList(List<DhTrafficDataBody> flowList) {
        this.flowList = flowList;
    }
    
    public void setLunit(String lunit) {
        this.lunit = lunit;
    }
    
    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }
    
    public void setPermission(String permission) {
        this.permission = permission;
    }
    
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
    
    public void setRy_coordinate(List<String> ry_coordinate) {
        this.ry_coordinate = ry_coordinate;
    }
    
    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }
    
}
