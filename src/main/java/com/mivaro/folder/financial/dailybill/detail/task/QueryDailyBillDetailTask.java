/*
 * Builds the request for one page of a daily bill's detail lines. The four constructor strings go
 * into a JSON object, which is sent as a single form parameter to the URL held in
 * DailyBillContants.
 */
package com.mivaro.folder.financial.dailybill.detail.task;

import com.mivaro.folder.financial.dailybill.base.DailyBillContants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDailyBillDetailTask extends YunTaiNetTask {

    private String pageNo;
    private String pageSize;
    private String billNum;
    private String orderId;

    public QueryDailyBillDetailTask(String pageNo, String pageSize, String billNum, String orderId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.billNum = billNum;
        this.orderId = orderId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("billNum", billNum);
            // The order filter goes out under the server key "b2cOrderId". An empty string is sent
            // as it is.
            jsonObject.put("b2cOrderId", orderId);
        } catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whichever fields
            // were added before it.
            e.printStackTrace();
        }
        // The whole object travels as one string under the "data" parameter, not as separate form
        // fields.
        ajaxParams.put("data", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return DailyBillContants.dailyBillDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
