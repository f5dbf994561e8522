/*
 * Sends the plugin market and my-plugin requests: each static method builds AjaxParams and passes
 * them, with a PluginConstant address and the caller's callback, to a new VolleyManager. Every
 * method returns void, so results reach the caller only through the callback. Most methods put
 * their inputs in a string map and send it as one JSON field whose name differs per endpoint.
 * preValidateAuth instead sends plain fields plus a signature, and placeFreeOrder puts all its
 * data in the URL path. No state is shared between calls.
 */
package com.mivaro.msop.pluginmanager.controller;

import com.google.gson.Gson;
import com.mivaro.msop.pluginmanager.base.PluginConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class PluginController {

    /**
     * 服务验证
     */
    public static void preValidateAuth(String appId, String custCodeSeller, String itemCode, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("appId", appId);
        ajaxParams.put("custCodeSeller", custCodeSeller);
        ajaxParams.put("itemCode", itemCode);
        // 签名
        String signature = SignParamsUtil.sign(appId + custCodeSeller + itemCode);
        ajaxParams.put("signature", signature);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.request(PluginConstant.authPreValidateUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 服务认证
     */
    public static void confirmAuth(String clientIdValKey, AjaxCallBackWrapper callBackWrapper) {
        // Sends only the key the caller passes; no signature is added here.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("clientIdValKey", clientIdValKey);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.request(PluginConstant.authConfirmUrl, ajaxParams, callBackWrapper);
    }

    /**
     * 标签查询
     */
    public static void queryLabels(AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Both filter keys are always sent with empty strings as values; the method takes no
        // filter arguments.
        paramsMap.put("labelCode", "");
        paramsMap.put("labelName", "");
        params.put("externalLabel", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.labelQueryUrl, params, callBackWrapper);
    }

    /**
     * 我的插件列表
     */
    public static void queryMyPlugins(AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        // No body fields are set; the request carries only the empty AjaxParams.
        new VolleyManager().request(PluginConstant.myPluginUrl, params, callBackWrapper);
    }

    /**
     * 我的插件添加
     *
     * @param pluginType     插件类型，为"0"时才提交分组code
     * @param pluginTypeCode 分组code
     * @param id             插件id
     */
    public static void addMyPlugin(String pluginType, String pluginTypeCode, String id, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pluginType", pluginType);
        paramsMap.put("id", id);
        // Constant-first equals makes a null pluginType simply skip the group code; for any value
        // other than "0", pluginTypeCode is dropped even if given.
        if ("0".equals(pluginType)) {
            paramsMap.put("pluginTypeCode", pluginTypeCode);
        }
        // The map goes out as one JSON string under "parameter", e.g.
        // {"pluginType":"0","id":"7","pluginTypeCode":"g1"}, with key order not fixed because
        // HashMap has none.
        params.put("parameter", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.addMyPluginUrl, params, callBackWrapper);
    }

    /**
     * 我的插件删除
     *
     * @param pluginType 插件类型
     * @param id         插件id
     */
    public static void removeMyPlugin(String pluginType, String id, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pluginType", pluginType);
        paramsMap.put("id", id);
        // Unlike addMyPlugin, no group code is sent whatever the type.
        params.put("parameter", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.removeMyPluginUrl, params, callBackWrapper);
    }

    /**
     * 服务列表查询
     *
     * @param page       页码
     * @param pageSize   步长
     * @param chargeType 收费类型
     * @param labelCode  标签编码
     */
    public static void queryServiceList(String page, String pageSize, String chargeType,
                                        String labelCode, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("chargeType", chargeType);
        paramsMap.put("labelCode", labelCode);
        // page and pageSize arrive as strings, so the caller formats the numbers; nothing here
        // checks that they are numeric or positive.
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        // All four values travel as one JSON string in the "fuwuList" field.
        params.put("fuwuList", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.fuwuListQueryUrl, params, callBackWrapper);
    }

    /**
     * 服务详情查询
     *
     * @param serverId 服务Id
     */
    public static void queryServiceDetail(String serverId, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("serverId", serverId);
        // The id is wrapped as JSON under "fuwuDetail" rather than sent as its own field.
        params.put("fuwuDetail", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.fuwuDetailUrl, params, callBackWrapper);
    }

    /**
     * 服务评价列表查询
     *
     * @param serverId 服务id
     * @param page     页码
     * @param pageSize 步长
     */
    public static void queryServiceScores(String serverId, String page, String pageSize, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("serverId", serverId);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        // Same paging shape as queryOrderRecords; only the field name "fuwuScore" and the address
        // differ.
        params.put("fuwuScore", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.fuwuScoreUrl, params, callBackWrapper);
    }

    /**
     * 服务下单记录查询
     *
     * @param serverId 服务id
     * @param page     页码
     * @param pageSize 步长
     */
    public static void queryOrderRecords(String serverId, String page, String pageSize, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("serverId", serverId);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        params.put("orderRecord", new Gson().toJson(paramsMap));
        new VolleyManager().request(PluginConstant.orderRecordUrl, params, callBackWrapper);
    }

    /**
     * 免费服务下单
     *
     * @param appId          appId
     * @param itemCode       服务itemCode
     * @param sellerCode     服务卖家CustCode
     * @param custCodeBuyer  买家CustCode
     */
    public static void placeFreeOrder(String appId, String itemCode, String sellerCode, String custCodeBuyer,
                                      AjaxCallBackWrapper callBackWrapper) {
        // Joins the four values with underscores and appends them to orderFreeUrl, e.g. "A1",
        // "I2", "S3", "B4" give .../orderFree/A1_I2_S3_B4; a null argument is formatted as the
        // text "null".
        String url = PluginConstant.orderFreeUrl + MessageFormat.format("{0}_{1}_{2}_{3}", appId, itemCode, sellerCode, custCodeBuyer);
        VolleyManager volleyManager = new VolleyManager();
        // No AjaxParams are passed, so all request data is in the path.
        volleyManager.request(url, null, callBackWrapper);
    }
}
