/*
 * Holds the plugin-market endpoint URLs, each built by appending a fixed path to the environment's
 * service base URL. The fields are computed once when the class is first initialized, so the
 * application instance must exist by then, and a later environment change is not seen unless a
 * field is reassigned. orderFreeUrl ends with a slash because PluginController appends a path
 * segment to it.
 */
package com.mivaro.msop.module.pluginmanager.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class PluginConstant {
    /**
     * Looks up the current environment's service URL on each call; the paths are appended to it
     * as-is, with no separator added.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * 授权预校验
     */
    public static String authPreValidateUrl = getBaseUrl() + "msopweb/contract/market/authPreValidate";
    /**
     * 授权确认
     */
    public static String authConfirmUrl = getBaseUrl() + "msopweb/contract/market/authConfirm";
    /**
     * 获取type
     */
    public static String externalLabelUrl = getBaseUrl() + "msopweb/gateway/fuwu/queryExternalLabel/query";
    /**
     * 获取type下的服务
     */
    public static String externalLabelServerUrl = getBaseUrl() + "msopweb/gateway/fuwu/queryExternalLabelServer/query";
    /**
     * 订购
     */
    public static String orderFreeUrl = getBaseUrl() + "msopweb/contract/fuwu/orderFree/";
    /**
     * 获取我的插件
     */
    public static String myPluginUrl = getBaseUrl() + "msopweb/contract/fuwu/myPlugin";
    /**
     * 添加到我的插件
     */
    public static String addMyPluginUrl =  getBaseUrl() + "msopweb/contract/fuwu/addMyPlugin";
    /**
     * 移除我的插件
     */
    public static String removeMyPluginUrl = getBaseUrl() + "msopweb/contract/fuwu/removeMyPlugin";

    /**
     * 获取详情
     */
    public static String fuwuDetailUrl =  getBaseUrl() + "msopweb/gateway/fuwu/fuwuDetail/get";
    /**
     * 获取评分
     */
    public static String fuwuScoreUrl =  getBaseUrl() + "msopweb/gateway/fuwu/fuwuScore/query";
    /**
     * 获取订购列表
     */
    public static String orderRecordUrl = getBaseUrl() + "msopweb/gateway/fuwu/orderRecord/query";
}
