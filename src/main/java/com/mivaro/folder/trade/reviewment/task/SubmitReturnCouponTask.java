/*
 * Request that sends an audit decision on returning a coupon for one review. The constructor turns
 * the int audit flag into text, and getRequestBody writes flag, customer number, review id and an
 * optional refusal reason into JSON sent as the returnCoupon form field.
 */
package com.mivaro.folder.trade.reviewment.task;

import android.text.TextUtils;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返券
 */
public class SubmitReturnCouponTask extends YunTaiNetTask {

    private String isAudit;
    private String custNum;
    private String reviewId;
    private String refuseReason;

    /**
     * The flag is kept as its decimal string, so 1 becomes "1" and the JSON carries a string, not
     * a number.
     */
    public SubmitReturnCouponTask(int isAudit, String custNum, String reviewId, String refuseReason) {
        this.isAudit = String.valueOf(isAudit);
        this.custNum = custNum;
        this.reviewId = reviewId;
        this.refuseReason = refuseReason;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject json = new JSONObject();
        try {
            json.put("isaudit", isAudit);
            json.put("custNum", custNum);
            json.put("reviewId", reviewId);
            // The refusal reason is added only when it is non-null and non-empty; otherwise the
            // key is absent.
            if (!TextUtils.isEmpty(refuseReason)) {
                json.put("refusereason", refuseReason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("returnCoupon", json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return CEMConstants.returnCouponUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
