/*
 * Holds the traffic-rank payload of a base result bean; flowrank starts as an empty result, so it
 * is non-null until it is replaced.
 */
package com.mivaro.datachannel.module.trafficoverview.model.traffictop;

import com.mivaro.datachannel.base.DhBaseResultBean;

public class DhTrafficRank extends DhBaseResultBean {
	
	private DhTrafficRankResult flowrank = new DhTrafficRankResult();

	public DhTrafficRankResult getFlowrank() {
		return flowrank;
	}

	public void setFlowrank(DhTrafficRankResult flowrank) {
		this.flowrank = flowrank;
	}

}
