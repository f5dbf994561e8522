/*
 * Wraps one traffic-data response in the shared base result bean and holds its payload in
 * flowData.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

/**
 * <p>
 * 流量概览-流量数据
 * </p>
 */
public class DhTrafficData extends DhBaseResultBean {
    
    /**
     * Starts as an empty result, so getFlowData returns non-null unless setFlowData is given null.
     */
    DhTrafficDataResult flowData = new DhTrafficDataResult();
    
    public DhTrafficDataResult getFlowData() {
        return flowData;
    }
    
    public void setFlowData(DhTrafficDataResult flowData) {
        this.flowData = flowData;
    }
    
}
