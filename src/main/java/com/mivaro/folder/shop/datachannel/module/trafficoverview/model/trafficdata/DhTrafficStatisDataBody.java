/*
 * Holds one time point of a metric's series as three strings.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;

/**
 * <p>
 * 流量数据统计数据
 * </p>
 */
public class DhTrafficStatisDataBody implements Serializable {
    
    String kpiValue;
    
    /**
     * Becomes the x value of the drawn point.
     */
    String statisTime;
    
    /**
     * Becomes the y value and is shown in the tooltip for that point's index.
     */
    String unitValue;
    
    public String getKpiValue() {
        return kpiValue;
    }
    
    public String getStatisTime() {
        return statisTime;
    }
    
    public String getUnitValue() {
        return unitValue;
    }
    
    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }
    
    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }
    
    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }
    
}
