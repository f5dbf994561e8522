/*
 * Sends the invoice mailing-address requests: one queries the address stored for a mail type, and
 * the other saves a full address. Each method packs its fields into a map, turns the map into one
 * JSON string with Gson under a single form key, and passes it with the caller's callback to a new
 * VolleyManager. Only the save request is signed.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.financial.accountcenter.base.AcBaseContants;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataRequestBody;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票地址信息接口
 */
public class AcAddressController {

	private AcAddressController(){}
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final AcAddressController instance = new AcAddressController();
	public static AcAddressController getInstance(){return instance ;}
	
	/**
	 * 查询邮寄地址
	 */
	public void queryMailInfo(String mailType, AjaxCallBack ajaxCallBack){
		String url = AcBaseContants.mailInfoQueryUrl;
		AjaxParams params = new AjaxParams();
		Map<String,String> apiParamMap = new HashMap<String,String>();
		apiParamMap.put("mailType", mailType);
		// A one-entry map serialises to a JSON object such as {"mailType":"1"}, which is sent
		// under the "mailinfo" key.
		String requestJson = new Gson().toJson(apiParamMap);
		params.put("mailinfo", requestJson);
		VolleyManager manager = new VolleyManager();
		manager.getString(url, params, ajaxCallBack);
	}
	
	/**
	 * 保存邮寄地址信息
	 */
	public void saveMailInfo(Context mContext, AcSetMailInfoDataRequestBody requestBody, 
			AjaxCallBack ajaxCallBack){
		String url = AcBaseContants.manageMailInfoUrl;
		AjaxParams params = new AjaxParams();
		Map<String,Object> apiParamMap = new HashMap<String,Object>();
		apiParamMap.put("mailType",requestBody.getMailType());
		apiParamMap.put("addressee",requestBody.getAddressee());
		apiParamMap.put("contactTel",requestBody.getContactTel());
		apiParamMap.put("provinceType",requestBody.getProvinceType());
		apiParamMap.put("cityType",requestBody.getCityType());
		apiParamMap.put("districtType",requestBody.getDistrictType());
		apiParamMap.put("recipientAddress",requestBody.getRecipientAddress());
		apiParamMap.put("postCode",requestBody.getPostCode());
		// The signature is computed before sSign is added, so it covers exactly the eight address
		// fields; inserting sSign first would change what gets signed.
		String signature = SignParamsUtil.signMap(mContext, apiParamMap);
		apiParamMap.put("sSign", signature);
		String requestJson = new Gson().toJson(apiParamMap);
		params.put("manageMailinfo",requestJson);
		VolleyManager manager = new VolleyManager();
		// The save request goes through getString, the same as the query, not postString.
		manager.getString(url, params, ajaxCallBack);
	}

}
