/*
 * Builds the module's endpoint URLs by appending fixed paths to the environment's base service
 * URL, which is read from the application context. The prefix is read once, when the class
 * initializes, so all four URLs keep the environment in force at that moment.
 */
package com.mivaro.folder.marketing.orderdiscount.config;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class ODConstant {

    private static final String baseUrl = MsopEnvConfig.getInstance()
            .getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    public static final String orderDiscountListUrl = baseUrl + "contract/orderDiscount/queryOrderDiscountList";//订单件折列表查询
    public static final String actStatusUrl = baseUrl + "gateway/Marketing/actStatus/query";//查询活动状态
    public static final String operateOrderDiscountUrl = baseUrl + "contract/orderDiscount/operateOrderDiscount";//操作订单件折
    public static final String queryAreaUrl = baseUrl + "contract/orderDiscount/queryArea";//查询地市和区域
}
