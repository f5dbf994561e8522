/*
 * Builds the paged request for the compensation list. One constructor filters by order code, pay
 * code and pay target, and the other filters by pay state. Every field is sent as a string, with
 * null turned into "", so all eight JSON keys are always present. startTime and endTime are never
 * set here, so they always go out as "". The JSON is sent as one form parameter, to the list URL,
 * with method code 1.
 */
package com.mivaro.msop.epei.task;

import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCompensationListTask extends YunTaiNetTask {
    private String b2cOrderCode;
    private String payCode;
    private String payTarget;
    private String payState;
    private String startTime;
    private String endTime;
    /**
     * Page size and page number are kept as strings, for example "10" and "2".
     */
    private String pageSize;
    private String pageNo;

    /**
     * Leaves payState null, so it is sent as "".
     */
    public QueryCompensationListTask(String b2cOrderCode, String payCode, String payTarget, String pageSize, String pageNo) {
        this.b2cOrderCode = b2cOrderCode;
        this.payCode = payCode;
        this.payTarget = payTarget;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    /**
     * Used for status-filtered lists; the order code, pay code and target go out as "".
     */
    public QueryCompensationListTask(String payState, String pageSize, String pageNo) {
        this.payState = payState;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try {
            object.put("b2cOrderCode", StringUtils.nullToEmpty(b2cOrderCode));
            object.put("payCode", StringUtils.nullToEmpty(payCode));
            object.put("payTarget", StringUtils.nullToEmpty(payTarget));
            object.put("payState", StringUtils.nullToEmpty(payState));
            object.put("startTime", StringUtils.nullToEmpty(startTime));
            object.put("endTime", StringUtils.nullToEmpty(endTime));
            object.put("pageSize", StringUtils.nullToEmpty(pageSize));
            // Page numbers start at 1, as the list fragment asks for them.
            object.put("pageNo", StringUtils.nullToEmpty(pageNo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("quYplist", object.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return EpeiConstants.COMPENSATION_LIST_URL;
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
