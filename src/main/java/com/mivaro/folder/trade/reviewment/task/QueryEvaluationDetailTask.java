/*
 * Request that fetches one review's detail. The customer number, order item number and review id
 * given to the constructor are packed into a JSON object and sent as one form parameter, while the
 * URL and method code are fixed.
 */
package com.mivaro.folder.trade.reviewment.task;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询评论详情
 */
public class QueryEvaluationDetailTask extends YunTaiNetTask {
    private String orderItemNo;
    private String custNum;
    private String reviewId;

    public QueryEvaluationDetailTask(String custNum,String orderItemNo, String reviewId) {
        this.custNum = custNum;
        this.orderItemNo = orderItemNo;
        this.reviewId = reviewId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject json = new JSONObject();
        // A null id makes org.json drop that key rather than write a null value, and the body is
        // still sent with whatever keys were added.
        try {
            json.put("omsorderitemno", orderItemNo);
            json.put("custNum", custNum);
            json.put("reviewid",reviewId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server gets the whole JSON text in the reviewDetail field, for example keys
        // omsorderitemno, custNum and reviewid with their three values.
        params.put("reviewDetail",json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return CEMConstants.reviewDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
