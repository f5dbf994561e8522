/*
 * Request task for a page of group chat info: page number and size go into a JSON string sent as
 * the single chatGroupInfo parameter to the URL held in the constants.
 */
package com.mivaro.groupchat.task;

import com.google.gson.Gson;
import com.mivaro.groupchat.util.constants.GroupChatManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class QueryGroupChatDetailTask extends YunTaiNetTask {
    private int pageNo;
    private int pageSize;

    public QueryGroupChatDetailTask(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // Values are stringified first, so pageNo 1 and pageSize 20 yield
        // {"pageNo":"1","pageSize":"20"}; key order follows HashMap iteration and is not fixed.
        params.put("chatGroupInfo", new Gson().toJson(map));
        return params;
    }

    @Override
    public final String getUrl() {
        return GroupChatManageConstants.chatGroupInfoUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
