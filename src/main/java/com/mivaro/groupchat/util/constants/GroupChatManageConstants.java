/*
 * Builds two request URLs when the class loads, by appending fixed paths to the environment base
 * URL read through the application context.
 */
package com.mivaro.groupchat.util.constants;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class GroupChatManageConstants {
    private static String baseUrl;
    public static final String overallUrl;
    public static final String chatGroupInfoUrl;
    static {
        // init must run before getBaseUrl reads the configured base URL.
        MsopEnvConfig.init();
        baseUrl = MsopEnvConfig.getBaseUrl(SuningPropertyApplication.getInstance().getApplicationContext());
        overallUrl = baseUrl + "contract/shopselfoper/queryOverall";
        chatGroupInfoUrl = baseUrl + "gateway/shopSelfOperation/chatGroupInfo/query";
    }
}
