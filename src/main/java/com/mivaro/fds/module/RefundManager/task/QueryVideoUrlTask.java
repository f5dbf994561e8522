package com.mivaro.fds.module.RefundManager.task;

import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询视频链接请求
 */

public class QueryVideoUrlTask extends YunTaiNetTask {
    private String channelWebId;

    public QueryVideoUrlTask(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("channelWebId", this.channelWebId);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.videoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
