/*
 * Builds a request for the URL in Constant.readAnnounceUrl whose body carries the notice id given
 * at construction as the single field "noticeId".
 */
package com.mivaro.msop.module.plug.message.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 请求 读取公告接口
 */
public class UpdateAnnounceTask extends YunTaiNetTask {

    private String noticeId;

    public UpdateAnnounceTask(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams body = new AjaxParams();
        body.put("noticeId", noticeId);
        return body;
    }

    @Override
    public String getUrl() {
        return Constant.readAnnounceUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
