/*
 * Requests the video URL for one channelWebId; unlike the other tasks here, the id goes out as a
 * plain form field rather than inside a JSON string.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task;

import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/***
 * 获取门店录音视频url
 *
 */
public class QueryVideoUrlTask extends YunTaiNetTask{
	
	private String channelWebId;
	
	public QueryVideoUrlTask(String channelWebId){
		this.channelWebId = channelWebId;
	}

	@Override
	public AjaxParams getRequestBody() {
		AjaxParams params = new AjaxParams();
		params.put("channelWebId", this.channelWebId);
		return params;
	}

	@Override
	public String getUrl() {
		return CExchangeGoodsManageConstants.videoUrl;
	}

	/**
	 * Uses the same method code, 2, as the other two tasks in this package.
	 */
	@Override
	public int getMethod() {
		return 2;
	}

}
