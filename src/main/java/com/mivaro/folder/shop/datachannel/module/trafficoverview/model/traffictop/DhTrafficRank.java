/*
 * Wraps one traffic-ranking response in the shared base result bean and holds its payload in
 * flowrank.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

/***
 * <p>
 * 流量概览-流量TOP
 * </p>
 */
public class DhTrafficRank extends DhBaseResultBean {
    
    /**
     * Starts as an empty result, so the getter stays non-null unless null is set.
     */
    private DhTrafficRankResult flowrank = new DhTrafficRankResult();
    
    public DhTrafficRankResult getFlowrank() {
        return flowrank;
    }
    
    public void setFlowrank(DhTrafficRankResult flowrank) {
        this.flowrank = flowrank;
    }
    
}
