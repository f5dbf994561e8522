/*
 * Holds a public, non-final "orderStatus" key and two empty marker interfaces.
 */
package com.mivaro.offlineplaza.module.complianctype.utils;

public class SoUtility{

	/**
	 * 订单状态key
	 */
	public static String orderStatusKey = "orderStatus";

	/**
	 * 审核状态类型
	 */
	public interface AuditStatusType {
	}
	/**
	 * 调拨类型
	 */
	public interface ReassignmentType {
	}
	
}
