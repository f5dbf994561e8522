/*
 * Updates a return application by sending its process type and id to
 * Constant.returnGoodsUpdateUrl, typed with UpdateResultModel. Unlike the other tasks, it wraps
 * its values in a JSON string instead of sending them as separate form parameters.
 */
package com.mivaro.msop.module.plug.trademanage.refund.task;

import com.google.gson.Gson;
import com.mivaro.msop.module.plug.trademanage.refund.beans.UpdateResultModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 *退货更新下
 */
public class RefundUpdateHttp extends YunTaiNetTask<UpdateResultModel> {
    private final String processType;
    private final String returnApplyId;

    public RefundUpdateHttp(String processType, String returnApplyId) {
        this.processType = processType;
        this.returnApplyId = returnApplyId;
    }

    @Override
    public AjaxParams getRequestBody() {
        Map<String, String> map = new HashMap<>();
        map.put("processType", processType);
        map.put("returnApplyId", returnApplyId);

        Gson gson = new Gson();
        // Serializes the two pairs into one JSON object, for example processType "X" and id "Y"
        // become {"processType":"X","returnApplyId":"Y"}. Key order depends on the HashMap and is
        // not fixed.
        String jsonData = gson.toJson(map);

        AjaxParams ajaxParams = new AjaxParams();
        // The whole JSON text travels as the single "data" parameter.
        ajaxParams.put("data", jsonData);
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return Constant.returnGoodsUpdateUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
