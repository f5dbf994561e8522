/*
 * Holds the violation-center endpoint URLs, each made by appending a path to one
 * environment-dependent base URL.
 */
package com.mivaro.folder.aftersale.violationappeal.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class Constant {
    /**
     * Resolved once, when the class is first loaded, from the application context. Every URL below
     * is built from it at the same moment, so an environment change is not seen until the process
     * restarts.
     */
    private static final String baseUrl = MsopEnvConfig.getInstance()
            .getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());
    //查询违规列表
    public static final String violationListUrl = baseUrl + "gateway/violationCenter/ViolationList/query";
    //获取违规程度
    public static final String violationDegreeUrl = baseUrl + "gateway/violationCenter/violationDegree/query";
    //查询违规详情
    public static final String violationDetailUrl = baseUrl + "gateway/violationCenter/detail/query";
    //获取违规总体情况
    public static final String generalSituationUrl = baseUrl + "gateway/violationCenter/getGeneralSituationOfViolation/query";
    //查询违规分析图
    public static final String violationAnalysisUrl = baseUrl + "contract/violationComplaints/queryViolationAnalysis";
    //查询违规及违规申诉的流程信息
    public static final String processListUrl = baseUrl + "gateway/violationCenter/processList/query";
    /**
     * Like the fields above, these are plain concatenations onto baseUrl. Only uploadImageUrl and
     * violationAnalysisUrl use the contract/ prefix instead of gateway/.
     */
    public static final String violationDetailV2Url = baseUrl + "gateway/violationCenter/vioDetail/query";
    public static final String uploadImageUrl = baseUrl + "contract/uploadservice/uploadimg";
    public static final String toFoApplyStatusUrl = baseUrl + "gateway/violationCenter/toFoApplyStatus/query";
    public static final String toFoAppealStatusUrl = baseUrl + "gateway/violationCenter/toFoAppealStatus/query";
    public static final String restrictTypeUrl = baseUrl + "gateway/violationCenter/restrictType/query";
    public static final String saveAppealUrl = baseUrl + "gateway/violationCenter/saveAppeal/create";
}
