/*
 * Builds the paged question-list request used by QAnswerListFragment. All five constructor values
 * are strings, and they go into one JSON object sent as the qaList parameter. The endpoint comes
 * from QAConstant and is switched by useSecondaryUrl on every getUrl call.
 */
package com.mivaro.qanswermanagement.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.qanswermanagement.util.QAConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细描述: 问题列表<br/>
 */
public class QueryQaListTask extends YunTaiNetTask {

    private String pageNo;
    private String pageSize;
    private String status;
    private String productCode;
    private String questionId;

    /**
     * Arguments are stored as given and in this order; the fragment passes the page number and
     * size as decimal strings.
     */
    public QueryQaListTask(String pageNo, String pageSize, String status, String productCode, String questionId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.status = status;
        this.productCode = productCode;
        this.questionId = questionId;
    }

    /**
     * A JSONException is only printed, and whatever was put before it is still sent. Null values
     * drop their key, since org.json put with null removes the mapping.
     */
    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put("pageNo", pageNo);
            valueJson.put("pageSize", pageSize);
            valueJson.put("status", status);
            valueJson.put("productCode", productCode);
            valueJson.put("questionId", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("qaList", valueJson.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        if (QAConstant.useSecondaryUrl()) {
            return QAConstant.SECONDARY_QA_LIST_URL;
        }
        return QAConstant.QA_LIST_URL;
    }

    @Override
    public final int getMethod() {
        return 2;
    }

}
