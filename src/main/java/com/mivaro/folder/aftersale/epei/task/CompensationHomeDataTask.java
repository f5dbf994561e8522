/*
 * Fetches the compensation home page data and takes no inputs. It sends an empty JSON object,
 * whose text is "{}", as the "quYpMaIfo" form parameter to the pay info endpoint.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 用途：请求补偿金首页的各项数据
 */

public class CompensationHomeDataTask extends YunTaiNetTask {
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        params.put("quYpMaIfo", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.payInfoQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
