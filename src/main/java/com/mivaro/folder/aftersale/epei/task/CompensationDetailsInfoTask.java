/*
 * Requests the details of one compensation payment from the pay detail endpoint. The pay code is
 * placed in a JSON object, and that object's text is sent as the "quYpDet" form parameter.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：补偿金详情信息
 */

public class CompensationDetailsInfoTask extends YunTaiNetTask {

    private String payCode;

    public CompensationDetailsInfoTask(String payCode) {
        this.payCode = payCode;
    }
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        try {
            // Unlike CompensationCreationTask, the value goes through StringUtils.emptyIfNull
            // before it is put into the body.
            body.put("payCode", StringUtils.emptyIfNull(payCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameter name is the only thing that tells this request apart from the others built
        // the same way in this package.
        params.put("quYpDet", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.payDetailQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
