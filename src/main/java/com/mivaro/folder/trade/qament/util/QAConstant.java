/*
 * Builds the question-and-answer gateway URLs from the environment's base URL. There are two
 * parallel sets, one under qaManagement and a C-side one under cQaManagement. isCAccount tells
 * whether the logged-in user type is C.
 */
package com.mivaro.folder.trade.qament.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 问答管理请求接口
 */

public class QAConstant {

    /**
     * Resolved once, when the class is first loaded, so every URL below stays fixed to the
     * environment active at that moment. Paths are appended with no separator added.
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    public static String qaListUrl = baseUrl + "gateway/qaManagement/qaList/query";

    public static String showAnswerUrl = baseUrl + "gateway/qaManagement/showAnswer/query";

    public static String addAnswerUrl = baseUrl + "gateway/qaManagement/addAnswer/query";


    /**
     * C端
     */
    public static String cQaListUrl = baseUrl + "gateway/cQaManagement/qaList/query";

    public static String cShowAnswerUrl = baseUrl + "gateway/cQaManagement/showAnswer/query";

    public static String cAddAnswerUrl = baseUrl  + "gateway/cQaManagement/addAnswer/query";


    /**
     * 从商家账户类型判断是否是C端账户
     */
    public static boolean isCAccount() {
        // The comparison ignores case, so "c" and "C" both match. A null user type gives false
        // instead of throwing.
        return "C".equalsIgnoreCase(YTLoginInfoUtils.getLoginUserType(SuningPropertyApplication.getInstance().getApplicationContext()));
    }
}
