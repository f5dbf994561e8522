/*
 * Request task that sends one dateType parameter to the overall URL held in the constants.
 */
package com.mivaro.groupchat.task;

import com.mivaro.groupchat.util.constants.GroupChatManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryOverallDetailTask extends YunTaiNetTask {
    /**
     * Package-private and set only by the constructor; it is passed to the request body without
     * any check, null included.
     */
    String dateType;

    public QueryOverallDetailTask(String dateType) {
        this.dateType = dateType;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        return params;
    }

    @Override
    public final String getUrl() {
        return GroupChatManageConstants.overallUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }

}
