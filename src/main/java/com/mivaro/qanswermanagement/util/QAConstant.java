/*
 * Builds the question-and-answer gateway URLs once, when the class is first loaded, by prefixing
 * fixed paths with a base URL from the environment config. isCLogin picks between the plain
 * endpoint set and the C-prefixed one from the current login type.
 */
package com.mivaro.qanswermanagement.util;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.qanswermanagement.base.QAnswerBaseApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class QAConstant {

    private static String baseUrl;

    static {
        // Static initializers run in textual order, so this block must stay above the URL fields;
        // moved below them, every URL would start with "null".
        MsopEnvConfig.init();
        baseUrl = MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    public static String qaListUrl = baseUrl + "gateway/qaManagement/qaList/query";
    public static String showAnswerUrl = baseUrl + "gateway/qaManagement/showAnswer/query";
    public static String addAnswerUrl = baseUrl + "gateway/qaManagement/addAnswer/query";

    // endpoints used when the login type is "C"
    public static String cQaListUrl = baseUrl + "gateway/cQaManagement/qaList/query";
    public static String cShowAnswerUrl = baseUrl + "gateway/cQaManagement/showAnswer/query";
    public static String cAddAnswerUrl = baseUrl + "gateway/cQaManagement/addAnswer/query";

    public static boolean isCLogin() {
        // Calling equalsIgnoreCase on the literal makes a null login type return false, and a
        // lowercase "c" also counts as a C login.
        return "C".equalsIgnoreCase(YTLoginInfoUtils.getLoginType(QAnswerBaseApplication.getInstance().getApplicationContext()));
    }
}
