/*
 * Builds the group-chat request URLs once, when the class loads, by appending fixed paths to the
 * environment's service base URL.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.util.constants;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 简介：群聊接口相关URL
 */
public class GroupChatManageConstants {

    /**
     * Set during static initialization, before the two URL constants below that join onto it, so
     * later environment changes do not reach them.
     */
    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    public static final String queryOverallUrl = baseUrl + "contract/shopselfoper/queryOverall";
    public static final String chatGroupInfoUrl = baseUrl + "gateway/shopSelfOperation/chatGroupInfo/query";

}
