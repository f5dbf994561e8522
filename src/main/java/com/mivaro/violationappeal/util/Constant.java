/*
 * Builds the full endpoint URLs for the violation and appeal requests by appending fixed paths to
 * one environment-specific base URL. The base URL is read once, when the class first loads, from
 * the environment configuration and the application context. Every URL constant is fixed at that
 * moment, and because paths are appended with no separator, the base URL must end with a slash.
 */
package com.mivaro.violationappeal.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class Constant {

    private static final String baseUrl;

    static {
        MsopEnvConfig.initialize();
        baseUrl = MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    public static final String violationListUrl = baseUrl + "gateway/violationCenter/ViolationList/query";
    public static final String violationDegreeUrl = baseUrl + "gateway/violationCenter/violationDegree/query";
    public static final String violationDetailUrl = baseUrl + "gateway/violationCenter/detail/query";
    public static final String generalSituationUrl = baseUrl + "gateway/violationCenter/getGeneralSituationOfViolation/query";
    public static final String violationAnalysisUrl = baseUrl + "contract/violationComplaints/queryViolationAnalysis";
    public static final String processListUrl = baseUrl + "gateway/violationCenter/processList/query";
    public static final String vioDetailUrl = baseUrl + "gateway/violationCenter/vioDetail/query";
    public static final String uploadImgUrl = baseUrl + "contract/uploadservice/uploadimg";
    public static final String toFoApplyStatusUrl = baseUrl + "gateway/violationCenter/toFoApplyStatus/query";
    public static final String toFoAppealStatusUrl = baseUrl + "gateway/violationCenter/toFoAppealStatus/query";
    public static final String restrictTypeUrl = baseUrl + "gateway/violationCenter/restrictType/query";
    public static final String saveAppealUrl = baseUrl + "gateway/violationCenter/saveAppeal/create";
}
