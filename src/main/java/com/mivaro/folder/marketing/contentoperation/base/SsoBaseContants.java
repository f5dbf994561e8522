/*
 * Holds the service base URL and a set of endpoint URLs built by appending fixed paths to it. The
 * base URL comes from the environment configuration singleton for the application's context, so
 * the application instance must exist before this class is first used. Every URL field is a
 * non-final static computed once, when the class initializes, so a later environment change is not
 * seen unless the fields are reassigned. Fields with %s placeholders need their values filled in
 * order, for example with String.format, before a request is made.
 */
package com.mivaro.folder.marketing.contentoperation.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SsoBaseContants {
    /**
     * Reads the environment again on each call, unlike the fields, which keep the value read at
     * class initialization. The appended paths have no leading slash, so they rely on this base
     * ending with one.
     */
    public static String getBaseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }


    /**
     * 店铺自营相关接口
     */

    /**
     * 获取店铺自营首页数据
     */
    public static String shopSelfOperIndexUrl = getBaseUrl() + "msopweb/contract/shopselfoper/getIndexData?fansDateType=%s&chartDateType=%s";

    /**
     * 商家订单数据接口
     */
    public static String shopDynamicUrl = getBaseUrl() + "msopweb/contract/shopselfoper/shopDynamic.htm";

    /**
     * 一号店数数
     */
    public static String numberIndexUrl = getBaseUrl() + "msopweb/gateway/shopMember/numberIndex/get";

    /**
     * 查询商户短信信息
     */
    public static String smsInfoUrl = getBaseUrl() + "msopweb/gateway/shopMember/getSmsInfo/query";

    /**
     * 首页TOP
     */
    public static String integralTopUrl = getBaseUrl() + "msopweb/gateway/shopMember/queryIntegralTop/query";

    /**
     * 会员积分指标
     */
    public static String integralInfoUrl = getBaseUrl() + "msopweb/contract/mumber/integralInfo?dateType=%s";

    /**
     * 会员预付指标
     */
    public static String yzInfoUrl = getBaseUrl() + "msopweb/contract/mumber/yzInfo?dateType=%s";

    /**
     * 查询会员分群
     */
    public static String groupInfoUrl = getBaseUrl() + "msopweb/contract/mumber/getGroupInfo?groupType=%s&groupName=%s";

    /**
     * 查询短信发送统计信息
     */
    public static String smsOrderUrl = getBaseUrl() + "msopweb/gateway/shopMember/querySmsOrder/query";

    /**
     * 查询短信剩余使用量
     */
    public static String smsUsedUrl = getBaseUrl() + "msopweb/gateway/shopMember/querySmsUserd/query";

    /**
     * 会员核心数据
     */
    public static String memCoreUrl = getBaseUrl() + "msopweb/gateway/shopMember/memCore/query";

    /**
     * 会员指标
     */
    public static String memIndicatorsUrl = getBaseUrl() + "msopweb/contract/mumber/getMemIndicators?queryType=%s&indicatorType=%s&dateType=%s";

    /**
     * 会员消费数据
     */
    public static String customerTransactionUrl = getBaseUrl() + "msopweb/contract/custom/member/getCustomerTransactionData?dateType=%s";

    /**
     * 会员价格分布
     */
    public static String memberAnalysisUrl = getBaseUrl() + "msopweb/contract/custom/member/getMemberAnalysisData?dateType=%s";

    /**
     * 顾客价格分布
     */
    public static String fanAnalysisUrl = getBaseUrl() + "msopweb/contract/custom/member/getFanAnalysisData?dateType=%s";

}
