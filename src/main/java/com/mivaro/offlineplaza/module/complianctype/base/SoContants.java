/*
 * Builds the endpoint URLs for the complaint list, complaint detail, complaint reply and image
 * upload by joining fixed paths to an environment-specific base URL. Every URL field is computed
 * once, when the class is first initialised.
 */
package com.mivaro.offlineplaza.module.complianctype.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SoContants {

	/* 环境设置管理接口 */
	private static String getBaseUrl() {
		// Reads the base URL from the environment config through the application context. That
		// context must already exist the first time any field here is touched.
		return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
	}

	/** 通用默认 */
	public static String defaultFlag = "Y";

	/** 投诉列表查询 */
	public static String complainListUrl = getBaseUrl() + "o2oweb/gateway/comment/complainList/query";

	/** 投诉单详情查询 */
	public static String complainQueryUrl = getBaseUrl() + "o2oweb/gateway/comment/complain/query";

	/** 投诉回复 */
	public static String complainReplyAddUrl = getBaseUrl() + "o2oweb/gateway/comment/complainReply/add";

	/** 上传图片 */
	public static String uploadImageUrl = getBaseUrl() + "msopweb/contract/uimg/upload";

}
