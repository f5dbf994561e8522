/*
 * Builds the request for the answers to one question: questionId goes into a JSON object whose
 * text is sent as the answerList parameter, and the URL is QAConstant.cShowAnswerUrl when
 * isCAccount() is true, else showAnswerUrl. QAnswerListActivity runs it on first load and again on
 * retry.
 */
package com.mivaro.folder.trade.qament.task;

import com.mivaro.folder.trade.qament.util.QAConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QShowAnswerTask extends YunTaiNetTask {

    private String questionId;

    public QShowAnswerTask(String questionId) {
        this.questionId = questionId;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject qObj = null;
        qObj = new JSONObject();
        try {

            qObj.put("questionId", questionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("answerList", qObj.toString());
        return params;
    }


    @Override
    public String getUrl() {
        return QAConstant.isCAccount() ? QAConstant.cShowAnswerUrl : QAConstant.showAnswerUrl;
    }


    @Override
    public int getMethod() {
        // The other two question tasks return 2 here.
        return 1;
    }
}
