/*
 * Builds the paged question-list query that QASearchActivity sends: the five constructor values go
 * into one JSON object whose text is the qaList parameter, and the URL is QAConstant.cQaListUrl
 * when isCAccount() is true, else qaListUrl.
 */
package com.mivaro.folder.trade.qament.task;

import com.mivaro.folder.trade.qament.util.QAConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryQaListTask extends YunTaiNetTask {

    private String pageNo;
    private String pageSize;
    private String status;
    private String productCode;
    private String questionId;

    /**
     * Every value is text: the search screen passes the page and page size as decimal strings such
     * as "1" and "10", status as "", and puts its keyword in either questionId or productCode with
     * the other left "".
     */
    public QueryQaListTask(String pageNo, String pageSize, String status, String productCode, String questionId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.status = status;
        this.productCode = productCode;
        this.questionId = questionId;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject qObj = null;
        qObj = new JSONObject();
        try {

            qObj.put("pageNo", pageNo);
            qObj.put("pageSize", pageSize);
            qObj.put("status", status);
            qObj.put("productCode", productCode);
            qObj.put("questionId", questionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("qaList", qObj.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return QAConstant.isCAccount() ? QAConstant.cQaListUrl : QAConstant.qaListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
