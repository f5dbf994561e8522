/*
 * Builds the request that submits one answer: getRequestBody packs questionId and answerText into
 * a JSON object and sends its text as the addAnswer parameter. getUrl picks
 * QAConstant.cAddAnswerUrl when QAConstant.isCAccount() is true, otherwise addAnswerUrl, and
 * QACommitActivity creates and starts the task.
 */
package com.mivaro.folder.trade.qament.task;

import com.mivaro.folder.trade.qament.util.QAConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QASubmitAnswerTask extends YunTaiNetTask {

    private String questionId;
    private String answerText;

    public QASubmitAnswerTask(String questionId, String answerText) {
        this.questionId = questionId;
        this.answerText = answerText;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject qObj = null;
        qObj = new JSONObject();
        try {
            // org.json's put drops the key when its value is null, so a null field is simply
            // absent from the body.
            qObj.put("questionId", questionId);
            qObj.put("answerText", answerText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("addAnswer", qObj.toString());
        return params;
    }


    @Override
    public String getUrl() {
        return QAConstant.isCAccount() ? QAConstant.cAddAnswerUrl : QAConstant.addAnswerUrl;
    }


    @Override
    public int getMethod() {
        return 2;
    }


}
