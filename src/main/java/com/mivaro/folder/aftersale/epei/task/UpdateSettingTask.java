/*
 * Saves the compensation settings through the compensation update endpoint. The enable flag and
 * four limits are passed in as strings and kept exactly as given. They are written under fixed
 * JSON keys, and the object's text is sent as the "updaCon" form parameter.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSettingTask extends YunTaiNetTask {

    private String allOrderNum, allOrderAmount, dayNum, dayAmount, enable;

    /**
     * enable comes first in the parameter list but last in the field declaration, so callers must
     * pass it as the first argument; the other four are the all-order count, the all-order amount,
     * the daily count and the daily amount, in that order.
     */
    public UpdateSettingTask(String enable, String allOrderNum, String allOrderAmount, String dayNum, String dayAmount) {
        this.allOrderNum = allOrderNum;
        this.allOrderAmount = allOrderAmount;
        this.dayNum = dayNum;
        this.dayAmount = dayAmount;
        this.enable = enable;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        try {
            // All five keys are always present in the body, each value passing through
            // StringUtils.emptyIfNull, and the key order here does not depend on the constructor's
            // parameter order.
            body.put("dayNum", StringUtils.emptyIfNull(dayNum));
            body.put("dayAmount", StringUtils.emptyIfNull(dayAmount));
            body.put("allOrderNum", StringUtils.emptyIfNull(allOrderNum));
            body.put("allOrderAmount", StringUtils.emptyIfNull(allOrderAmount));
            body.put("enable", StringUtils.emptyIfNull(enable));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("updaCon", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.compensationUpdateUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
