/*
 * Holds gateway and contract endpoint URLs, each a fixed path appended to one base URL. The static
 * block sets baseUrl from MsopEnvConfig using the application context. Every URL field is then
 * concatenated once, during class initialization, so any later change to baseUrl would not reach
 * them.
 */
package com.mivaro.medicalcenter.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class MedicalConstant {
    /**
     * ip配置
     */
    private static String baseUrl = "";

    static {
        // Static initializers run in textual order, so this block runs after baseUrl's empty
        // initializer and before the URL fields below. If it moved below them, every URL would be
        // built with an empty prefix.
        MsopEnvConfig.a();
        baseUrl = MsopEnvConfig.a(SuningPropertyApplication.f().getApplicationContext());
    }

    /*
     *体检概览
     */
    public static String overviewUrl = baseUrl + "gateway/Physicalexamination/overview/query";

    /*
     *体检列表
     */
    public static String examListUrl = baseUrl + "gateway/Physicalexamination/examList/query";

    /*
     *订单状态
     */
    public static String searchStatusUrl = baseUrl + "gateway/Physicalexamination/searchStatus/query";

    /*
     *体检列表详情
     */
    public static String detailsUrl = baseUrl + "gateway/Physicalexamination/details/query";

    /*
     * 查询曝光数据
     */
    public static String searchExposureInfoUrl = baseUrl + "contract/physicalExamination/searchExposureInfo";

    /**
     * 体检预约
     */
    public static String orderExamUrl = baseUrl + "gateway/Physicalexamination/orderExam/query";

    public static String cleanOrderUrl = baseUrl + "gateway/Physicalexamination/cleanorder/query";

    /*
     * 查询状态
     */
    public static String stateUrl = baseUrl + "gateway/Physicalexamination/state/query";

    /*
     * 核心指标
     */
    public static String coreNormUrl = baseUrl + "contract/physicalExamination/queryServiceExamCoreNorm";

    /*
     * 服务趋势图
     */
    public static String serviceExamChartUrl = baseUrl + "contract/physicalExamination/queryServiceExamChart";

    /*
     * 质量分
     */
    public static String searchQualScoreUrl = baseUrl + "contract/physicalExamination/searchQualScore";

    /**
     * ---------------------------P 专用----------------------
     */
    public static String forPOverviewUrl = baseUrl + "gateway/physicalexaminationForP/overview/query";

    /**
     * The forP fields repeat the overview, searchStatus, examList and details paths under
     * physicalexaminationForP instead of Physicalexamination.
     */
    public static String forPSearchStatusUrl = baseUrl + "gateway/physicalexaminationForP/searchStatus/query";

    public static String forPExamListUrl = baseUrl + "gateway/physicalexaminationForP/examList/query";

    public static String forPDetailsUrl = baseUrl + "gateway/physicalexaminationForP/details/query";


}
