/*
 * Sends the two paged queries behind the purchase-order detail view: the order lines and the
 * receipt list. Each static method packs its arguments and the shared page size into a JSONObject,
 * then puts that object's JSON text under one form key. It hands the key, with a URL from
 * SPConstants, to a new VolleyManager, and the reply reaches the caller's callback. getInstance
 * only stores the last Context it was given; the load methods do not need it.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.selfpurchase.base.SPConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfPurcharseOrderDetailController {

	// 实例化本类
	private static final SelfPurcharseOrderDetailController INSTANCE = new SelfPurcharseOrderDetailController();
	// 声明上下文
	private static Context context;
	/**
	 * Both queries send this as pageSize. It is public and mutable, so changing it alters the page
	 * size of every later request.
	 */
	public static String defaultPageSize = "10"; // 默认加载的条数

	// 构造函数
	private SelfPurcharseOrderDetailController() {}

	// 外部调用本类的方法
	public synchronized static SelfPurcharseOrderDetailController getInstance(Context ctx) {
		context = ctx;
		return INSTANCE;
	}

	/**
	 * 加载采购订单明细
	 * 
	 * @param orderStatus
	 * @param orderCode
	 * @param pageNo
	 * @param callback
	 */
	public static void loadOrderDetail(String orderStatus, String orderCode, String pageNo, AjaxCallBackWrapper callback) {
		try {
			String url = SPConstants.purchaseOrderDeleteQueryUrl;// 请求远程接口地址
			AjaxParams params = new AjaxParams();

			JSONObject paramsObject = new JSONObject();
			paramsObject.put("orderStatus", orderStatus);
			paramsObject.put("orderCode", orderCode);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", defaultPageSize);
			// This key matches the puOrderDetailQuSe field of SPOrderDetail.
			params.put("puOrderDetailQuSe", paramsObject.toString());

			// 请求网络接口，加载订单明细
			new VolleyManager().sendRequest(url, params, callback);
		} catch (JSONException e) {
			// On a JSON error no request is sent, so the callback is never called.
			e.printStackTrace();
		}
	}

	/**
	 * 加载收货单列表
	 * 
	 * @param orderCode
	 * @param pageNo
	 * @param callback
	 */
	public static void loadReceiptList(String orderCode, String pageNo, AjaxCallBackWrapper callback) {
		try {
			String url = SPConstants.purchaseOrderRequeryUrl;// 请求远程接口地址
			AjaxParams params = new AjaxParams();
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("orderCode", orderCode);
			paramsObject.put("pageNo", pageNo);
			paramsObject.put("pageSize", defaultPageSize);
			params.put("puOrderReceivedQuSe",paramsObject.toString());

			// 请求网络接口，加载收货单列表
			new VolleyManager().sendRequest(url, params, callback);
		} catch (JSONException e) {
			// As above, a JSON error here means no request is sent and no callback is called.
			e.printStackTrace();
		}
	}
}
