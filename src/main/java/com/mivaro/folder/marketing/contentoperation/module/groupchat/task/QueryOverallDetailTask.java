/*
 * Requests the overall statistics for one date range code. The code given to the constructor is
 * sent unchanged as the only form parameter "dateType" to queryOverallUrl, with method code 2.
 * OverallDataFragment makes a new task for each load, passing "L7D" or "L30D".
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.task;

import com.mivaro.folder.marketing.contentoperation.module.groupchat.util.constants.GroupChatManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 整体数据
 */

public class QueryOverallDetailTask extends YunTaiNetTask {

    String dateType;// L7D 或 L30D

    public QueryOverallDetailTask(String dateType) {
        this.dateType = dateType;
    }

    @Override
    public AjaxParams getRequestBody() {

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("dateType", dateType);
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return GroupChatManageConstants.queryOverallUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
