/*
 * Builds request parameters for two traffic-statistics queries and sends each through a new
 * VolleyManager, which hands the reply to the caller's AjaxCallBackWrapper. getInstance always
 * returns the one eagerly created instance and ignores its Context argument. queryTrafficData
 * posts its three filters as separate form fields. queryFlowRank packs its four filters into a
 * single JSON string under "flowrank" and sends it by GET.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.controller;

import android.content.Context;

import com.mivaro.folder.shop.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量总览
 */
public class DhTrafficController 
{
	private static final DhTrafficController instance = new DhTrafficController();
	private DhTrafficController(){
		
	}
	/**
	 * Synchronization is not needed for correctness, since the instance already exists when the
	 * class loads.
	 */
	public static synchronized DhTrafficController getInstance(Context context){
		return instance;
	}
	
	/**
	 * 供应商平台流量数据查询接口
	 */
	public void queryTrafficData(String statisDate, String dateType, String terminalType,
			AjaxCallBackWrapper callBack) 
	{
		AjaxParams params = new AjaxParams();
		params.put("statisDate", statisDate);
		params.put("dateType", dateType);
		params.put("terminalType", terminalType);
		
		// A fresh VolleyManager is made for each request; nothing is kept between calls.
		VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(DhBaseContants.supplierFlowDataUrl, params, callBack);
	}

	/**
	 * 流量排名接口
	 * @param fieldCode 指标code值 (expoNum：曝光量、uvNum：访客数、ratOrderTrans：下单转化率、ratBuyTrans:付款转化率、ratOOS:缺货率)
	 * @param dateType 日期类型 W：周，M：月，D：日
	 * @param terminalType 平台类型  PC：PC端；MOBILE：无线
	 * @param statisDate String 统计时间
	 */
	public void queryFlowRank(String fieldCode, 
			String dateType, 
			String terminalType, 
			String statisDate, 
			AjaxCallBackWrapper callBack)
	{
		try {
			String requestUrl = DhBaseContants.flowRankUrl;
			
			AjaxParams params = new AjaxParams();
			JSONObject json = new JSONObject();
			json.put("fieldCode", fieldCode);
			json.put("dateType", dateType);
			json.put("terminalType", terminalType);
			json.put("statisDate", statisDate);
			
			// The server receives one parameter holding JSON text, not four separate fields.
			params.put("flowrank", json.toString());
			
			VolleyManager volleyManager = new VolleyManager();
			volleyManager.getString(requestUrl, params, callBack);
		} catch (JSONException e) {
			// On a JSONException only the stack trace is printed, no request is sent, and callBack
			// is never invoked.
			e.printStackTrace();
		}
	}
}
