/*
 * Queries a page of compensation payments from the pay list endpoint. Each constructor fills a
 * different subset of filters plus the paging fields, and any field it does not set stays null.
 * getRequestBody writes all eight keys on every call, so the request always carries the full set
 * of filter and paging fields.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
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
    private String pageSize;
    private String pageNo;

    /**
     * Used for filtering by order code, pay code and pay target; payState is left null.
     */
    public QueryCompensationListTask(String b2cOrderCode, String payCode, String payTarget, String pageSize, String pageNo) {
        this.b2cOrderCode = b2cOrderCode;
        this.payCode = payCode;
        this.payTarget = payTarget;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    /**
     * Used by the status-tab list: filters by pay state only, with page size and page number given
     * as strings such as "10" and "1".
     */
    public QueryCompensationListTask(String payState,String pageSize, String pageNo) {
        this.payState = payState;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        try {
            // Every key is written even when its field was never set, each value going through
            // StringUtils.emptyIfNull first.
            body.put("b2cOrderCode", StringUtils.emptyIfNull(b2cOrderCode));
            body.put("payCode", StringUtils.emptyIfNull(payCode));
            body.put("payTarget", StringUtils.emptyIfNull(payTarget));
            body.put("payState", StringUtils.emptyIfNull(payState));
            body.put("startTime", StringUtils.emptyIfNull(startTime));
            body.put("endTime", StringUtils.emptyIfNull(endTime));
            body.put("pageSize", StringUtils.emptyIfNull(pageSize));
            body.put("pageNo", StringUtils.emptyIfNull(pageNo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole filter object is sent as the text of the single "quYplist" form parameter.
        params.put("quYplist", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.payListQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
