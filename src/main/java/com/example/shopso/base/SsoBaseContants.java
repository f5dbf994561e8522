/*
 * Holds the server endpoint URLs as static strings. Each one is built when the class is first
 * initialized, by putting the base URL from getBaseUrl in front of a path. Entries with %s
 * placeholders are format templates that callers fill in order, such as the date type and group
 * codes. Because the fields are set in static initializers, the application context must be ready
 * before this class is first used.
 */
package com.example.shopso.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class SsoBaseContants {


    //店铺自营主页接口
    public static String indexDataUrl = getBaseUrl()+"msopweb/contract/shopselfoper/getIndexData?fansDateType=%s&chartDateType=%s";
    //店铺动态URL
    public static String shopDynamicUrl = getBaseUrl()+"msopweb/contract/shopselfoper/shopDynamic.htm";

    //团长版URL
    public static String numberIndexUrl = getBaseUrl()+"msopweb/gateway/shopMember/numberIndex/get";
    public static String smsInfoUrl = getBaseUrl()+"msopweb/gateway/shopMember/getSmsInfo/query";
    public static String queryIntegralTopUrl = getBaseUrl()+"msopweb/gateway/shopMember/queryIntegralTop/query";
    public static String integralInfoUrl = getBaseUrl()+"msopweb/contract/mumber/integralInfo?dateType=%s";// 积分
    public static String yzInfoUrl = getBaseUrl()+"msopweb/contract/mumber/yzInfo?dateType=%s";
    public static String groupInfoUrl = getBaseUrl()+"msopweb/contract/mumber/getGroupInfo?groupType=%s&groupName=%s";// 团长趋势数据
    public static String smsOrderUrl = getBaseUrl()+"msopweb/gateway/shopMember/querySmsOrder/query";
    public static String smsUsedUrl = getBaseUrl()+"msopweb/gateway/shopMember/querySmsUserd/query";
    public static String memCoreUrl = getBaseUrl()+"msopweb/gateway/shopMember/memCore/query";
    public static String memIndicatorsUrl = getBaseUrl()+"msopweb/contract/mumber/getMemIndicators?queryType=%s&indicatorType=%s&dateType=%s";

    //客户管理
    public static String customerTransactionUrl = getBaseUrl() + "msopweb/contract/custom/member/getCustomerTransactionData?dateType=%s";// 客户交易
    public static String memberAnalysisUrl = getBaseUrl() + "msopweb/contract/custom/member/getMemberAnalysisData?dateType=%s";// 会员分析
    public static String fanAnalysisUrl = getBaseUrl() + "msopweb/contract/custom/member/getFanAnalysisData?dateType=%s";

    /**
     * Runs only while the static fields are being initialized, so each URL keeps the base value
     * read at that moment; a later change in what this returns does not reach the fields.
     */
    private static String getBaseUrl() {
        return MsopEnvConfig.a().b(SuningPropertyApplication.f().getApplicationContext());
    }
}
