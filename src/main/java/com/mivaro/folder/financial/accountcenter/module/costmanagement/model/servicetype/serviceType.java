/*
 * Response wrapper holding the service-type list result in activityType. It starts as an empty
 * serviceTypeResult, so reading it before any set gives an object, not null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class serviceType extends AcBaseResultBean {


	private serviceTypeResult activityType = new serviceTypeResult();


	/**
	 * 获取activityType的值
	 */
	public serviceTypeResult getActivityType() {
		return activityType;
	}

	/**
	 * 设置activityType
	 */
	public void setActivityType(serviceTypeResult activityType) {
		this.activityType = activityType;
	}


}
