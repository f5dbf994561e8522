/*
 * Holds the endpoint addresses for the medical-center screens as static strings. Each one is made
 * by appending a fixed path to a single base address read from the environment config. All the
 * values are fixed once, when the class is first loaded.
 */
package com.mivaro.folder.shop.medicalcenter.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class MedicalConstant {
    /**
     * Read once at class initialization from the application context. Every field below is
     * concatenated right after, so a later change of environment does not reach these URLs. Paths
     * are appended with no separator added.
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());

    // 服务进度接口地址
    public static String overviewUrl = baseUrl + "gateway/Physicalexamination/overview/query";
    public static String examListUrl = baseUrl + "gateway/Physicalexamination/examList/query";
    public static String searchStatusUrl = baseUrl + "gateway/Physicalexamination/searchStatus/query";
    public static String detailsUrl = baseUrl + "gateway/Physicalexamination/details/query";
    public static String searchExposureInfoUrl = baseUrl + "contract/physicalExamination/searchExposureInfo";
    public static String orderExamUrl = baseUrl + "gateway/Physicalexamination/orderExam/query";
    public static String cleanOrderUrl = baseUrl + "gateway/Physicalexamination/cleanorder/query";
    // 执行中接口地址
    public static String stateUrl = baseUrl + "gateway/Physicalexamination/state/query";

    // 报告核心指标接口地址
    public static String coreNormUrl = baseUrl + "contract/physicalExamination/queryServiceExamCoreNorm";
    public static String serviceExamChartUrl = baseUrl + "contract/physicalExamination/queryServiceExamChart";

    // 体检服务质量
    public static String qualScoreUrl = baseUrl + "contract/physicalExamination/searchQualScore";

    // P端接口地址
    public static String pOverviewUrl = baseUrl + "gateway/physicalexaminationForP/overview/query";
    /**
     * The P variants repeat the overview, status, list and details paths under a separate gateway
     * prefix.
     */
    public static String pSearchStatusUrl = baseUrl + "gateway/physicalexaminationForP/searchStatus/query";
    public static String pExamListUrl = baseUrl + "gateway/physicalexaminationForP/examList/query";
    public static String pDetailsUrl = baseUrl + "gateway/physicalexaminationForP/details/query";


}
