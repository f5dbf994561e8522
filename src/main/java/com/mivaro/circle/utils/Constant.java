/*
 * Builds the comment, reply, search and news-detail endpoint URLs by appending fixed paths to a
 * base URL chosen by the current environment.
 */
package com.mivaro.circle.utils;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;


public class Constant {
    /**
     * Resolved once, when the class is initialized, so the application instance must already exist
     * at that point; every URL below is fixed from then on.
     */
    private static final String baseUrl =   MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());
    public static final String queryCommentUrl = baseUrl+"contract/topnews/queryComment/";
    public static final String querySubCommentUrl = baseUrl+"contract/topnews/querySubComment/";
    public static final String publishCommentUrl = baseUrl+"contract/topnews/publishComment/";
    public static final String replyCommentUrl =  baseUrl+"contract/topnews/replyComment/";
    public static final String searchTopNewsUrl =  baseUrl+"contract/topnews/searchTopNews";
    /**
     * The trailing '?' leaves the query string for the caller to append.
     */
    public static final String newsDetailsUrl =  baseUrl+"contract/topnews/details?";

    /**
     * Not final and not built from baseUrl, unlike the endpoints above.
     */
    public static String timeServiceUrl = "https://time.example/time/app.htm";
}
