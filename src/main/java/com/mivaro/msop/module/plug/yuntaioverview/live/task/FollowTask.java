/*
 * Sends a follow request whose target is chosen by focusTarget. That one field sets both the
 * parameter key in getRequestBody and the endpoint in getUrl, so the two always agree: 0 sends
 * doFocusShop to focusShopUrl, and any other value, such as 1, sends doFocusCom to focusComUrl.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTask extends YunTaiNetTask {

    private String code;
    private String cateCd;
    private String type;
    /**
     * 0 selects the shop form; every other value selects the com form.
     */
    private int focusTarget;

    public FollowTask(String code, String cateCd, String type, int focusTarget) {
        this.code = code;
        this.cateCd = cateCd;
        this.type = type;
        this.focusTarget = focusTarget;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramMap = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("cateCd", cateCd);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put(focusTarget == 0 ? "doFocusShop" : "doFocusCom", jsonObject.toString());
        return paramMap;
    }

    @Override
    public String getUrl() {
        String url = Constant.focusComUrl;
        url = focusTarget == 0 ? Constant.focusShopUrl : url;
        return url;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
