/*
 * Builds the paged request for the group chat list. The page number and size are turned into
 * strings and put in a map, which Gson serialises into one JSON string. That string is sent as the
 * only form parameter "chatGroupInfo" to chatGroupInfoUrl, with method code 2.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.task;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.util.constants.GroupChatManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊数据
 */

public class QueryGroupChatDetailTask extends YunTaiNetTask {

    private int pageNo;
    private int pageSize;

    public QueryGroupChatDetailTask(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        // Values are stored as strings, so pageNo 1 and pageSize 10 appear in the JSON as "1" and
        // "10", not as numbers.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        Gson gson = new Gson();
        ajaxParams.put("chatGroupInfo", gson.toJson(map));
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return GroupChatManageConstants.chatGroupInfoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
