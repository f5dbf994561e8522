/*
 * Sends mailing address requests: queryMailInfo fetches the stored address for a mail type, and
 * saveMailInfo submits a signed address record. Both methods are static. Each builds a map, turns
 * it into a JSON string with Gson under one named parameter and issues a GET through a new
 * VolleyManager. They return nothing, so results arrive only through the callback.
 */
package com.mivaro.accountcenter.module.invoicemanagement.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.accountcenter.base.AcBaseContants;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataRequestBody;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：收票地址controller
 */

public class AcAddressController {

    /**
     * Eagerly created singleton behind a private constructor; it carries no state because both
     * request methods are static.
     */
    private static final AcAddressController instance = new AcAddressController();

    public static AcAddressController getInstance() {
        return instance;
    }

    private AcAddressController() {
    }

    /**
     * 查询邮寄地址信息接口
     */
    public static void queryMailInfo(String mailType, AjaxCallBack ajaxCallBack) {
        String url = AcBaseContants.mailInfoUrl;
        AjaxParams params = new AjaxParams();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("mailType", mailType);
        Gson jsonstr = new Gson();
        // A null mailType still goes into the map, and Gson decides how the null entry is written.
        params.put("mailinfo", jsonstr.toJson(requestMap));

        new VolleyManager().get(url, params, ajaxCallBack);
    }

    /**
     * 收票地址 保存
     */
    public static void saveMailInfo(Context context, AcSetMailInfoDataRequestBody postData, AjaxCallBack ajaxCallBack) {
        String url = AcBaseContants.manageMailInfoUrl;
        AjaxParams params = new AjaxParams();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("mailType", postData.getMailType());
        requestMap.put("addressee", postData.getAddressee());
        requestMap.put("contactTel", postData.getContactTel());
        requestMap.put("provinceType", postData.getProvinceType());
        requestMap.put("cityType", postData.getCityType());
        requestMap.put("districtType", postData.getDistrictType());
        requestMap.put("recipientAddress", postData.getRecipientAddress());
        requestMap.put("postCode", postData.getPostCode());
        // The sign is computed over the eight address fields before sSign itself is put in the
        // map, so it never covers its own value; fields put after this line are not part of the
        // signed map.
        requestMap.put("sSign", SignParamsUtil.getSign(context, requestMap));
        Gson jsonstr = new Gson();
        params.put("manageMailinfo", jsonstr.toJson(requestMap));
        new VolleyManager().get(url, params, ajaxCallBack);
    }

}
