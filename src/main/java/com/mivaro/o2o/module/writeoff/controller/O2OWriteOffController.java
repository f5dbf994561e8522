/*
 * Wraps the write-off endpoints as static helpers. Each helper reads its URL from O2OConstant,
 * puts its arguments into AjaxParams or into the URL itself, and hands the request to a new
 * VolleyManager together with the caller's AjaxCallBackWrapper, which receives the reply. The only
 * shared state is the page size used when paging records.
 */
package com.mivaro.o2o.module.writeoff.controller;

import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class O2OWriteOffController {
	

	/**
	 * 核销验证码请求  接口
	 * 	
	 * @param vCode(核销码)
	 * @param isCreateOrder(是否创建订单)
	 * @param commdityCode(商品编码)
	 * @param orderSaleTotalAmt(订单总金额)
	 * @param realPayAmt(订单实付金额)
	 * @param expandAmount
	 * @param refOrderItemId(订单行号)
	 * @param stageNumList(分期核销信息)
	 */
	public static void confirmVerification(String vCode, String isCreateOrder, String commdityCode, 
			String orderSaleTotalAmt, String realPayAmt, String expandAmount,
			String refOrderItemId, String stageNumList,
			AjaxCallBackWrapper ajaxCallBackWrapper) {
		// All eight arguments are posted as form fields under the same names. stageNumList travels
		// as a single string, not a structured list.
		String url = O2OConstant.confirmVerificationUrl;
		AjaxParams params = new AjaxParams();
		params.put("vCode", vCode);
		params.put("isCreateOrder", isCreateOrder);
		params.put("commdityCode", commdityCode);
		params.put("orderSaleTotalAmt", orderSaleTotalAmt);
		params.put("realPayAmt", realPayAmt);
		params.put("expandAmount", expandAmount);
		params.put("refOrderItemId", refOrderItemId);
		params.put("stageNumList", stageNumList);
		new VolleyManager().postString(url,
				params,ajaxCallBackWrapper);
	}
	
	/**
	 * 核销验证码查询  接口
	 * 	
	 * @param vCode(核销码)
	 * @param codeType(核销码类型)
	 */
	public static void checkVerificationCode(String vCode, String codeType,
			AjaxCallBackWrapper ajaxCallBackWrapper) {
		// Only the code and its type are posted; the reply goes straight to the wrapper.
		String url = O2OConstant.verificationGetUrl;
		AjaxParams params = new AjaxParams();
		params.put("vCode", vCode);
		params.put("codeType", codeType);
		new VolleyManager().postString(url,
				params,ajaxCallBackWrapper);
	}
	
	
	
	/**
	 * Sent as the "num" field of every record-page request, so changing it changes the page size
	 * of every later call.
	 */
	public static int pageSize = 10;
	/**
	 * 核销记录      http请求
	 * @param page(页码)
	 * @param ajaxCallBackWrapper
	 */
	public static void fetchWriteOffRecords(int page,
			  AjaxCallBackWrapper ajaxCallBackWrapper){
		String url = O2OConstant.verificationQueryUrl;
		AjaxParams params = new AjaxParams();
		// page is sent as given; this method neither checks its range nor counts from one.
		params.put("page", page);
		params.put("num", pageSize);
		new VolleyManager().postString(url,
				params,ajaxCallBackWrapper);
	}
	
	/**
	 * 查询核销请求    http请求
	 * @param vCode
	 * @param ajaxCallBackWrapper
	 */
	public static void queryVerificationRequest(String vCode,
			AjaxCallBackWrapper ajaxCallBackWrapper) {
		// The code is appended straight after the base URL, so a code 123456789 produces the base
		// URL followed by 123456789. The request is a GET with no form body.
		String url = MessageFormat.format(O2OConstant.reqVerificationUrl + "{0}", vCode);
		new VolleyManager().getString(url, ajaxCallBackWrapper);
	}
	
}
