/*
 * Requests the region list below a parent code at a given level as a string through a new
 * VolleyManager, with the response delivered to callBack.
 */
package com.mivaro.openplatform.framework.widget.selectaddress.controller;

import com.mivaro.openplatform.framework.common.SdkConstant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * @category 省市区数据请求
 */

public class SdkOrderModifyAddressController {
    /**
     * 获取省市区
     */
    public static void requestTransports(String parentCode, String transportLevel, AjaxCallBack callBack) {
        // The whole concatenation is the MessageFormat pattern, so e.g. parentCode "110000" and
        // level "2" give the base URL plus "110000_2"; braces or single quotes in the base URL
        // would be read as format syntax.
        String param = MessageFormat.format(SdkConstant.transAreaUrl + "{0}_{1}", parentCode, transportLevel);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(param, callBack);
    }
}
