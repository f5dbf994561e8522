/*
 * Holds the endpoint URLs used by the network tasks. Each URL is built once, at class load, by
 * appending a fixed path to a base URL read from the environment config through the application
 * context.
 */
package com.mivaro.cevaluationmanagement.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class CEMConstants {
    /**
     * base地址
     */
    private static final String baseUrl;

    static {
        // This block must stay above the URL fields. Static initializers run in source order, so
        // every URL below is built from the already resolved base.
        MsopEnvConfig.getInstance();
        // Reading the base needs the application context, so the application instance has to exist
        // before this class is first used. The final URLs then keep their values for the life of
        // the process.
        baseUrl = MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * 获取评论列表
     */
    public static final String commentListUrl = baseUrl + "contract/comment/queryCommentList/";

    /**
     * 获取评论详情
     */
    public static final String reviewDetailUrl = baseUrl + "gateway/evaluateManagement/reviewDetail/query";

    /**
     * 搜索评价
     */
    public static final String searchReviewUrl = baseUrl + "gateway/evaluateManagement/searchReviewInfo/query";
    /**
     * 操作订单  追加回复
     */
    public static final String addReplyUrl = baseUrl + "contract/comment/addReply/";

    /**
     * 分类页接口
     */
    public static String analysisUrl = baseUrl + "contract/comment/analysis.action";

    /**
     * 申请返券
     */
    public static final String returnCouponUrl = baseUrl + "gateway/evaluateManagement/returnCoupon/permit";
}
