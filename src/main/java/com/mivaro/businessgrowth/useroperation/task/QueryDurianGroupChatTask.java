/*
 * Built the same way as QueryAdDataTask, with the same method code 2 and the same null request
 * body. The only difference is the endpoint, GrowthConst.queryVideoAndGroupChatDataUrl.
 */
package com.mivaro.businessgrowth.useroperation.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryDurianGroupChatTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return GrowthConst.queryVideoAndGroupChatDataUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        return null;
    }
}
