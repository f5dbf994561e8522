/*
 * Network task that sends one order type's times count to Constant.setPlayTimesUrl with method
 * code 2. The constructor fixes both values, and getRequestBody builds a new payload on every
 * call.
 */
package com.mivaro.msop.ui.newoffline.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetOrderPlayTimesTask extends YunTaiNetTask {
    private int times;
    private String orderType;

    public SetOrderPlayTimesTask(String orderType, int times) {
        this.orderType = orderType;
        this.times = times;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        try {
            List<JSONObject> json = new ArrayList<>();
            JSONObject object = new JSONObject();
            object.put("order_type", orderType);
            object.put("times", times);
            json.add(object);
            // The value is JSON array text with one object, so orderType "A" with times 3 gives a
            // one-element array like [{"order_type":"A","times":3}] under the play_times key.
            params.put("play_times", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.setPlayTimesUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
