/*
 * Builds the request for one page of order check results filtered by a status. The three
 * constructor strings go into one JSON object, which is sent as the single form parameter
 * "orderExam" to a fixed URL from MedicalConstant. The URL does not depend on the user type.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单体检列表查询
 */

public class OrderCheckTask extends YunTaiNetTask {

    private String filterStatus;
    private String pageNo;
    private String pageSize;

    public OrderCheckTask(String filterStatus, String pageNo, String pageSize) {
        this.filterStatus = filterStatus;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        try {
            // With org.json, put with a null value removes the key instead of writing null, so a
            // null field is simply absent from the JSON.
            jsonObject.put("filterStatus", filterStatus);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        ajaxParams.put("orderExam", jsonObject.toString());
        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        return MedicalConstant.orderExamUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }

}
