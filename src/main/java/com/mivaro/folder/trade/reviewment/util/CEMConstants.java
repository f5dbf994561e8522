/*
 * Endpoint URLs for the review-management requests, each made by appending a fixed path to one
 * environment-dependent base URL.
 */
package com.mivaro.folder.trade.reviewment.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class CEMConstants {
    /**
     * Looked up once, from the application context, when the class is first loaded; every constant
     * below is built from this single value and does not follow later environment changes.
     */
    private static final String apiBaseUrl = MsopEnvConfig.getInstance().
            getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());
    //评论列表
    public final static String commentListUrl =  apiBaseUrl + "contract/comment/queryCommentList/";
    //查询评论详情
    public final static String reviewDetailUrl = apiBaseUrl + "gateway/evaluateManagement/reviewDetail/query";
    //评论搜索
    public final static String searchReviewInfoUrl = apiBaseUrl + "gateway/evaluateManagement/searchReviewInfo/query";
    //回复评论
    public final static String addReplyUrl = apiBaseUrl + "contract/comment/addReply/";
    //分析商品网评
    public static String analysisUrl = apiBaseUrl + "contract/comment/analysis.action";
    //返券
    public final static String returnCouponUrl = apiBaseUrl + "gateway/evaluateManagement/returnCoupon/permit";

}
