/*
 * Sends complaint requests to the server. Each public method takes its endpoint URL from the
 * constants class, turns the request object into JSON with Gson under a single form parameter
 * named complain, and posts it through a new VolleyManager. The response goes to the caller's
 * callback. The controller keeps no state of its own, so the three calls can be made in any order.
 */
package com.mivaro.offlineplaza.module.complianctype.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.offlineplaza.module.complianctype.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SoComplaintManageController {

	private SoComplaintManageController() {
	}

	/**
	 * Created eagerly when the class loads, so every caller shares this one object.
	 */
	private static final SoComplaintManageController instance = new SoComplaintManageController();

	/**
	 * Returns the shared instance; the context argument is not read.
	 */
	public static synchronized SoComplaintManageController getInstance(Context context) {
		return instance;
	}

	/**
	 * Posts a reply to a complaint to the reply endpoint.
	 */
	public void replyComplain(SoComplainReplyDataRequestBody requestBody, AjaxCallBackWrapper callBack) {
		String url = SoContants.complainReplyAddUrl;
		AjaxParams params = new AjaxParams();
		Gson gson = new Gson();
		// The whole body travels as one JSON string, so the body class's field names become the
		// JSON keys the server receives.
		params.put("complain", gson.toJson(requestBody));

		VolleyManager http = new VolleyManager();
		http.postString(url, params, callBack);
	}

	/**
	 * Posts the body to the complaint detail endpoint, with the same parameter layout as the reply
	 * call.
	 */
	public void trackComplain(SoComplainTrackDataRequestBody requestBody, AjaxCallBackWrapper callBack) {
		String url = SoContants.complainQueryUrl;
		AjaxParams params = new AjaxParams();
		Gson gson = new Gson();
		params.put("complain", gson.toJson(requestBody));

		VolleyManager http = new VolleyManager();
		http.postString(url, params, callBack);
	}

	/**
	 * Posts the filter and paging fields to the complaint list endpoint.
	 */
	public void queryComplaintList(SoComplaintManageDataRequestBody requestBody, AjaxCallBackWrapper callBack) {
		String url = SoContants.complainListUrl;
		AjaxParams params = new AjaxParams();
		Gson gson = new Gson();
		params.put("complain", gson.toJson(requestBody));

		VolleyManager http = new VolleyManager();
		http.postString(url, params, callBack);
	}

}
