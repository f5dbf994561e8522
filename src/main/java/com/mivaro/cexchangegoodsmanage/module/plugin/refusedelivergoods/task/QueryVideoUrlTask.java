/*
 * Asks for a video URL for one channel. The channel id given to the constructor is sent as the
 * plain parameter channelWebId, not wrapped in JSON like the other tasks.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task;

import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryVideoUrlTask extends YunTaiNetTask{

    private String channelWebId;

    /**
     * The id is stored unchecked, so nothing here rejects a null or empty value.
     */
    public QueryVideoUrlTask(String channelId){
        this.channelWebId = channelId;
    }

    @Override
    public final AjaxParams getRequestParams() {
        AjaxParams params = new AjaxParams();
        params.put("channelWebId",this.channelWebId);
        return params;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }

    @Override
    public final String getRequestUrl() {
        return CExchangeGoodsManageConstants.QUERY_VIDEO_URL_URL;
    }
}
