/*
 * Builds the request that saves the settings: an enable flag, a per-day count and amount, and an
 * overall order count and amount. The constructor stores the five strings, and getRequestBody puts
 * them into one JSON object, with null sent as "". That object goes as a single form parameter, to
 * the update-settings URL, with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSettingTask extends YunTaiNetTask {
    private String enable;
    private String dayNum;
    private String dayAmount;
    private String allOrderNum;
    private String allOrderAmount;

    /**
     * The argument order is enable, allOrderNum, allOrderAmount, dayNum, dayAmount, which differs
     * from the field order, so callers must pass them in this order; swapping any two strings
     * still compiles.
     */
    public UpdateSettingTask(String enable, String allOrderNum, String allOrderAmount, String dayNum, String dayAmount) {
        this.allOrderNum = allOrderNum;
        this.allOrderAmount = allOrderAmount;
        this.dayNum = dayNum;
        this.dayAmount = dayAmount;
        this.enable = enable;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try {
            // Every key is always present; a missing value is sent as "", not left out.
            object.put("dayNum", StringUtils.nullToEmpty(dayNum));
            object.put("dayAmount", StringUtils.nullToEmpty(dayAmount));
            object.put("allOrderNum", StringUtils.nullToEmpty(allOrderNum));
            object.put("allOrderAmount", StringUtils.nullToEmpty(allOrderAmount));
            object.put("enable", StringUtils.nullToEmpty(enable));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The five values travel together as one JSON string under this key.
        params.put("updaCon", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.UPDATE_SETTING_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
