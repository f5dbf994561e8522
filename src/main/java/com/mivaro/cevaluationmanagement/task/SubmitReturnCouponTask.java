/*
 * Network task that submits a coupon-return audit for a review. The audit flag, customer number,
 * review id and an optional refusal reason go into one JSON object, which is sent as the
 * returnCoupon form parameter.
 */
package com.mivaro.cevaluationmanagement.task;

import android.text.TextUtils;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请返劵
 */
public class SubmitReturnCouponTask extends YunTaiNetTask {
    private String isAudit;
    private String custNum;
    private String reviewId;
    private String refuseReason;

    public SubmitReturnCouponTask(int isAudit, String custNum, String reviewId, String refuseReason) {
        // The int flag is stored as text, so the JSON carries it as a string; for example, 1
        // becomes "1".
        this.isAudit = String.valueOf(isAudit);
        this.custNum = custNum;
        this.reviewId = reviewId;
        this.refuseReason = refuseReason;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams httpParams = new AjaxParams();
        JSONObject object = new JSONObject();


        try {
            object.put("isaudit", isAudit);
            object.put("custNum", custNum);
            object.put("reviewId", reviewId);
            // The refusal reason key is added only for a non-empty value, so null and "" both omit
            // it.
            if (!TextUtils.isEmpty(refuseReason)) {
                object.put("refusereason", refuseReason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        httpParams.put("returnCoupon", object.toString());
        return httpParams;
    }

    @Override
    public final String getUrl() {
        return CEMConstants.returnCouponUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
