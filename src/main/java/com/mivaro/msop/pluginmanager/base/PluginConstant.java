/*
 * Holds the endpoint addresses PluginController sends to, each a fixed path appended to the base
 * address that MsopEnvConfig gives for the application context.
 */
package com.mivaro.msop.pluginmanager.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * The fields are non-final statics computed in declaration order when the class initializes, and
 * each keeps the base it got then unless reassigned; orderFreeUrl ends in a slash because
 * placeFreeOrder appends a path segment to it.
 */
public class PluginConstant {

    /**
     * Runs once per field during class initialization, so the application instance must already
     * exist when PluginConstant is first touched.
     */
    private static String getBaseUrl() {
        MsopEnvConfig.getInstance();
        return MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    // 服务验证
    public static String authPreValidateUrl = getBaseUrl() + "msopweb/contract/market/authPreValidate";
    // 服务认证
    public static String authConfirmUrl = getBaseUrl() + "msopweb/contract/market/authConfirm";

    // 标签查询
    public static String labelQueryUrl = getBaseUrl() + "msopweb/gateway/fuwu/label/query";
    // 服务列表
    public static String fuwuListQueryUrl = getBaseUrl() + "msopweb/gateway/fuwu/fuwulist/query";
    // 服务免费下单
    public static String orderFreeUrl = getBaseUrl() + "msopweb/contract/fuwu/orderFree/";
    // 我的插件列表
    public static String myPluginUrl = getBaseUrl() + "msopweb/contract/fuwu/myPlugin";
    // 我的插件添加
    public static String addMyPluginUrl = getBaseUrl() + "msopweb/contract/fuwu/addMyPlugin";
    // 我的插件删除
    public static String removeMyPluginUrl = getBaseUrl() + "msopweb/contract/fuwu/removeMyPlugin";
    // 服务详情查询
    public static String fuwuDetailUrl = getBaseUrl() + "msopweb/gateway/fuwu/fuwuDetail/get";
    // 服务评价列表查询
    public static String fuwuScoreUrl = getBaseUrl() + "msopweb/gateway/fuwu/fuwuScore/query";
    // 服务下单记录查询
    public static String orderRecordUrl = getBaseUrl() + "msopweb/gateway/fuwu/orderRecord/query";

}
