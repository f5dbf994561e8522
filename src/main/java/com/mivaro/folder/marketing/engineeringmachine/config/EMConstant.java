/*
 * Builds the order request URLs once, at class load, by appending fixed paths to the environment's
 * base server address.
 */
package com.mivaro.folder.marketing.engineeringmachine.config;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Description :  常量工具类
 */
public class EMConstant {

    /**
     * Must stay above the URL fields, because static fields are initialized in textual order and
     * each URL reads this value.
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());//获取服务器地址

    //查询合同/订单列表
    public static final String queryInfoListUrl = baseUrl +"contract/applyOrder/queryInfoList";

    //获取订单详情
    public static final String queryDetailInfoUrl = baseUrl + "contract/applyOrder/queryDetailInfo";

    //订单审核
    public static final String examineUrl = baseUrl + "contract/applyOrder/examine";
}
