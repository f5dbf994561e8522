/*
 * Defines the endpoint URLs for the business growth screens, each made by appending a fixed path
 * to one base URL. The base comes from MsopEnvConfig for the application context. It is read once,
 * when this class is first initialized, so every constant keeps the environment in effect at that
 * moment even if it changes later.
 */
package com.mivaro.businessgrowth;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class GrowthConst {
    /**
     * The application instance must exist before any constant is first read, because the class
     * initializer calls getInstance().getApplicationContext().
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    /**
     * Paths are appended with no separator, so the base URL must end with a slash for these to
     * form valid addresses.
     */
    public static final String queryServiceStarUrl = baseUrl + "contract/newStoreGrowth/queryServiceStar";

    public static final String queryMustDoTaskUrl = baseUrl + "contract/newStoreGrowth/queryMustDoTask";

    /**
     * 领取 获取权限
     */
    public static final String getRewardPermitUrl = baseUrl + "gateway/newStoreGrowth/getReward/permit";

    /**
     * 星光计划
     */
    public static final String queryStarPlanUrl = baseUrl + "contract/newStoreGrowth/queryStarPlan";

    public static final String subTaskNoticeUrl = baseUrl + "contract/newStoreGrowth/subTaskNotice";

    /**
     * 经营直播和在线沟通群数据
     */
    public static final String queryVideoAndGroupChatDataUrl = baseUrl + "contract/operate/queryVideoAndGroupChatData";

    /**
     * 广告位数据
     */
    public static final String queryAdDataUrl = baseUrl + "contract/operate/queryAdData";

    /**
     * 达标情况
     */
    public static final String querySupplierGradeInfoUrl = baseUrl + "contract/newStoreGrowth/querySupplierGradeInfo";

    /**
     * 好店信息
     */
    public static final String hdInfoQueryUrl = baseUrl + "gateway/newStoreGrowth/hdInfo/query";
    /**
     * 好店成长星
     */
    public static final String growStarQueryUrl = baseUrl + "gateway/newStoreGrowth/growStar/query";


    /**
     * 权益展示url
     */
    public static final String jumpEquityDisplayUrl = baseUrl + "contract/newStoreGrowth/jumpEquityDisplay.htm";

    public static final String queryMainDataTabUrl = baseUrl + "gateway/newStoreGrowth/queryMainDataTab/query";
}
