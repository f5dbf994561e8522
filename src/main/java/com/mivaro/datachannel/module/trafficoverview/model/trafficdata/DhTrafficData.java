/*
 * Holds the traffic-data payload of a base result bean; flowData starts as an empty result, so it
 * is non-null until setFlowData replaces it.
 */
package com.mivaro.datachannel.module.trafficoverview.model.trafficdata;

import com.mivaro.datachannel.base.DhBaseResultBean;

public class DhTrafficData extends DhBaseResultBean {

	DhTrafficDataResult flowData = new DhTrafficDataResult();

	public DhTrafficDataResult getFlowData() {
		return flowData;
	}

	public void setFlowData(DhTrafficDataResult flowData) {
		this.flowData = flowData;
	}


}
