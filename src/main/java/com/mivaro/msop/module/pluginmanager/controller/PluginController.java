/*
 * Issues the plugin-market HTTP requests: each static method builds its own parameters and
 * VolleyManager, posts to a URL from PluginConstant, and hands the outcome to the caller's
 * AjaxCallBackWrapper, so nothing is shared between calls and results arrive only through the
 * callback. Most methods serialize a HashMap with Gson and send that JSON text under one form key,
 * whose name differs per endpoint. confirmAuth and preValidateAuth send flat form fields instead,
 * and orderFree sends none, carrying its values in the URL path.
 */
package com.mivaro.msop.module.pluginmanager.controller;

import com.google.gson.Gson;
import com.mivaro.msop.module.pluginmanager.base.PluginConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class PluginController {

    /**
     * 添加我的插件
     */
    public static void addPlugin(String pluginType, String pluginTypeCode, String id, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("pluginType",pluginType);
        paramMap.put("id", id);
        // pluginTypeCode is added only when pluginType is "0"; putting the constant first also
        // copes with a null pluginType, which just leaves the code out.
        if ("0".equals(pluginType)) {
            paramMap.put("pluginTypeCode", pluginTypeCode);
        }
        // The whole map goes as one JSON string under the "parameter" key, not as separate form
        // fields; HashMap gives no fixed key order in that JSON.
        ajaxParams.put("parameter",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.addMyPluginUrl, ajaxParams, responseListener);
    }

    /**
     * 获得我的插件
     */
    public static void queryMyPlugins(AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.myPluginUrl, ajaxParams, responseListener);
    }

    /**
     * 查询类别
     */
    public static void queryExternalLabel(AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        // Both keys are sent with blank values rather than left out.
        paramMap.put("categoryCode","");
        paramMap.put("categoryName","");
        ajaxParams.put("categoryInfo",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.externalLabelUrl, ajaxParams, responseListener);
    }

    /**
     * 获取插件详情
     */
    public static void getFuwuDetail(String serverId, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("serverId",serverId);
        ajaxParams.put("fuwuDetail",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.fuwuDetailUrl, ajaxParams, responseListener);
    }

    /**
     * 获取插件评分
     */
    public static void queryFuwuScore(String serverId, String page, String pageSize, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("serverId", serverId);
        // page and pageSize are Strings, so they appear as JSON strings, e.g.
        // {"page":"1","pageSize":"10"}.
        paramMap.put("page", page);
        paramMap.put("pageSize", pageSize);
        ajaxParams.put("fuwuScore",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.fuwuScoreUrl, ajaxParams, responseListener);
    }

    /**
     * 获取插件订购记录
     */
    public static void queryOrderRecord(String serverId, String page, String pageSize, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("serverId", serverId);
        paramMap.put("page", page);
        paramMap.put("pageSize", pageSize);
        // Same map shape as queryFuwuScore; only the form key and the URL differ.
        ajaxParams.put("orderRecord",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.orderRecordUrl, ajaxParams, responseListener);
    }

    /**
     * 查询类别下的插件
     */
    public static void queryLabelServers(String page, String pageSize, String chargeType, String categoryCode, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("chargeType",chargeType);
        paramMap.put("categoryCode",categoryCode);
        paramMap.put("page",page);
        paramMap.put("pageSize",pageSize);
        ajaxParams.put("category",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.externalLabelServerUrl, ajaxParams, responseListener);
    }

    /**
     * 授权确认
     */
    public static void confirmAuth(String clientIdValKey, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        // Sent as a plain form field with no signature, unlike preValidateAuth.
        ajaxParams.put("clientIdValKey",clientIdValKey);
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.authConfirmUrl, ajaxParams,responseListener);
    }

    /**
     * 预授权
     */
    public static void preValidateAuth(String appId,String custCodeSeller,String itemCode, AjaxCallBackWrapper responseListener) {
        // The signature input is appId, custCodeSeller and itemCode concatenated in that order
        // with no separator, e.g. "a1", "s2", "i3" give "a1s2i3"; reordering changes the hash, and
        // a null argument is concatenated as the text "null".
        String md5Base64 = SignParamsUtil.md5Base64(appId + custCodeSeller + itemCode);
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("appId",appId);
        ajaxParams.put("custCodeSeller",custCodeSeller);
        ajaxParams.put("itemCode",itemCode);
        ajaxParams.put("signature", md5Base64);
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.authPreValidateUrl, ajaxParams, responseListener);
    }

    /**
     * 订购服务
     */
    public static void orderFree(String cop0006, String version, String cop0031, String cop0005, AjaxCallBackWrapper responseListener) {
        // The four values are joined with underscores into the last path segment, e.g. "A", "2",
        // "B", "C" give orderFreeUrl + "A_2_B_C"; String arguments are inserted as given and null
        // is written as "null".
        String url = PluginConstant.orderFreeUrl + MessageFormat.format("{0}_{1}_{2}_{3}",cop0006,version,cop0031,cop0005);
        VolleyManager fastVolleyManager = new VolleyManager();
        // Uses the postString overload without AjaxParams, so no form body is built.
        fastVolleyManager.postString(url, responseListener);
    }

    /**
     * 移除我的插件
     */
    public static void removePlugin(String pluginType, String id, AjaxCallBackWrapper responseListener) {
        AjaxParams ajaxParams = new AjaxParams();
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("pluginType",pluginType);
        paramMap.put("id", id);
        // Unlike addPlugin, pluginTypeCode is never sent here, whatever pluginType is.
        ajaxParams.put("parameter",new Gson().toJson(paramMap));
        VolleyManager fastVolleyManager = new VolleyManager();
        fastVolleyManager.postString(PluginConstant.removeMyPluginUrl, ajaxParams, responseListener);
    }
}
