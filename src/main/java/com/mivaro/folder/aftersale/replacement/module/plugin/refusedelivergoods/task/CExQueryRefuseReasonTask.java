/*
 * Builds the request that fetches rejection reasons: a fixed JSON body sent to the reject-reason
 * query URL held in CExchangeGoodsManageConstants.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task;

import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CExQueryRefuseReasonTask extends YunTaiNetTask {

	@Override
	public AjaxParams getRequestBody() {
		AjaxParams params = new AjaxParams();
		JSONObject jsonParams = new JSONObject();
		
		try {
			// The reason type is always the literal string "2"; nothing in this task lets a caller
			// change it.
			jsonParams.put("changeReasonType", "2");	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON goes out as the text of one form field named rejectReason, not as a raw JSON
		// body.
		params.put("rejectReason", jsonParams.toString());
		return params;
	}

	@Override
	public String getUrl() {
		return CExchangeGoodsManageConstants.rejectReasonQueryUrl;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
