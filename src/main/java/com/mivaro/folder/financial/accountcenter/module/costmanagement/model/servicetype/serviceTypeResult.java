/*
 * Holds the service-type entries as QuoteasList items in dataList, which is null until set; the
 * other result fields come from AcBaseResultBean.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

import java.util.List;

/**
 * 类描述：获取订单账单类型
 */
public class serviceTypeResult extends AcBaseResultBean {
	private List<QuoteasList> dataList;

	/**
	 * 获取dataList的值
	 */
	public List<QuoteasList> getDataList() {
		return dataList;
	}

	/**
	 * 设置dataList
	 */
	public void setDataList(List<QuoteasList> dataList) {
		this.dataList = dataList;
	}


}
