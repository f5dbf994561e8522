/*
 * Network task that fetches one review's details. The three constructor values are packed into a
 * single JSON object, which is sent to the review detail URL as the string value of one form
 * parameter named reviewDetail.
 */
package com.mivaro.cevaluationmanagement.task;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询评价详情接口
 */
public class QueryEvaluationDetailTask extends YunTaiNetTask {
    private String orderItemNo;
    private String reviewId;
    private String custNum;

    public QueryEvaluationDetailTask(String custNum,String orderItemNo, String reviewId) {
        this.custNum = custNum;
        this.orderItemNo = orderItemNo;
        this.reviewId = reviewId;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams httpParams = new AjaxParams();
        JSONObject object = new JSONObject();


        // The JSON keys (omsorderitemno, custNum, reviewid) differ in case from the field names. A
        // null value leaves its key out, since org.json put removes a key when given null.
        try {
            object.put("omsorderitemno", orderItemNo);
            object.put("custNum", custNum);
            object.put("reviewid", reviewId);
        } catch (JSONException e) {
            // The exception is only logged, so the request still goes out with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }


        httpParams.put("reviewDetail", object.toString());
        return httpParams;
    }

    @Override
    public final String getUrl() {
        return CEMConstants.reviewDetailUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
