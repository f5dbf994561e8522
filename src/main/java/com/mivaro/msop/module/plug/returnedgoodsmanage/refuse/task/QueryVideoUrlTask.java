package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Looks up the video URL for one channel web order. The task is raw, so its result carries no
 * declared type.
 */
public class QueryVideoUrlTask extends YunTaiNetTask {
    // 渠道web订单编码
    private String channelWebId;

    public QueryVideoUrlTask(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("channelWebId",channelWebId);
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
