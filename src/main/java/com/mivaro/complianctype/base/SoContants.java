/*
 * Holds Y/N flags and four endpoint addresses, each built once at class load by appending a path,
 * with no separator added, to the environment base URL.
 */
package com.mivaro.complianctype.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SoContants {

	public static String FLAG_YES = "Y";
	public static String FLAG_NO = "N";
	
	public static String complaintListUrl = buildBaseUrl()+"o2oweb/gateway/comment/complainList/query"; // 投诉管理列表
	public static String complaintQueryUrl = buildBaseUrl()+"o2oweb/gateway/comment/complain/query"; // 投诉跟踪列表
	public static String complaintReplyAddUrl =buildBaseUrl()+ "o2oweb/gateway/comment/complainReply/add"; // 新增回复
	public static String uploadImageUrl =buildBaseUrl()+ "msopweb/contract/uimg/upload"; // 图片新增

	/**
	 * Runs during static initialization, so the application object must already exist when this
	 * class is first touched.
	 */
	private static String buildBaseUrl() {
		MsopEnvConfig.getInstance();
		return MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
	}
}
