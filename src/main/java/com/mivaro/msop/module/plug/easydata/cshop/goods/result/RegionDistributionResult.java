/*
 * Result type of QueryRegionDistributionTask, holding returnFlag plus a RegionDistributionModel
 * under regionDistribution, the same name the request uses for its parameter. Both are plain
 * properties and null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.RegionDistributionModel;
import java.io.Serializable;

public class RegionDistributionResult implements Serializable {
    private String returnFlag;
    private RegionDistributionModel regionDistribution;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public RegionDistributionModel getRegionDistribution() {
        return regionDistribution;
    }

    public void setRegionDistribution(RegionDistributionModel regionDistribution) {
        this.regionDistribution = regionDistribution;
    }
}
