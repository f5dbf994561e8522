/*
 * Holds a response in public fields with no accessors. Its content carries a result flag, error
 * data, item and service details, a reserve time and a list of status entries, each with a time
 * and a description.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

public class FDSOrderRecycleBean implements Serializable{
	public OrderRecyleContent content;
	
	/**
	 * Not a static class, so each instance needs an enclosing bean, as in bean.new
	 * OrderRecyleContent().
	 */
	public class OrderRecyleContent implements Serializable{
		public String returnFlag;
		public String errorCode;
		public String errorMsg;
		//旧机名称
		public String itemName;
		//旧机型号
		public String itemCode;
		//服务单号
		public String serivceNo;
		public String reserveTime;
		//订单回收状态列表
		public List<OrderRecyleStatus> statusList;
	}
	
	public class OrderRecyleStatus implements Serializable{
		public String statusTime;
		public String description;
	}

}
