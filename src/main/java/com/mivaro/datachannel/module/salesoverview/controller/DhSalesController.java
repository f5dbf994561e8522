/*
 * Static entry points for two sales-data requests: requestByFormat fills a URL template with the
 * date and type, and requestSaleData posts the metric query as one JSON parameter; both hand the
 * response to the caller's callback.
 */
package com.mivaro.datachannel.module.salesoverview.controller;

import android.content.Context;

import com.mivaro.datachannel.base.DhBaseContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class DhSalesController {

	private static final DhSalesController instance = new DhSalesController();

	private static Context context;

	public static String defaultType = "10";

	private DhSalesController() {
		
	}

	/**
	 * Keeps only the application context, or null, so the shared instance holds no activity; each
	 * call overwrites the previous value.
	 */
	public static synchronized DhSalesController getInstance(Context context) {
		DhSalesController.context = context == null ? null : context.getApplicationContext();
		return instance;
	}

	/**
	 * 按日期查询销售数据
	 *
	 */
	public static void requestByFormat(String statisDate, String dateType,
			AjaxCallBackWrapper callBack) {
		try {
			// MessageFormat puts statisDate into {0} and dateType into {1} of the template; an
			// exception here or in the request is printed and not passed on to callBack.
			String url = MessageFormat.format(DhBaseContants.supplierSaleDataUrl, statisDate,
					dateType);
			VolleyManager manger = new VolleyManager();
			manger.request(url, (AjaxParams) null, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按指标和日期查询销售数据
	 *
	 */
	public static void requestSaleData(String fieldCode,
			String dateType, String statisDate,
			AjaxCallBackWrapper callBack) {
		try {
			String url = DhBaseContants.saleDataUrl;
			AjaxParams params = new AjaxParams();

			// With fieldCode saleAmnt and dateType D, the request carries
			// saleData={"fieldCode":"saleAmnt","dateType":"D","statisDate":...}.
			JSONObject jo = new JSONObject();
			jo.put("fieldCode", fieldCode);
			jo.put("dateType", dateType);
			jo.put("statisDate", statisDate);

			params.put("saleData", jo.toString());
			VolleyManager manger = new VolleyManager();
			manger.request(url, params, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
