/*
 * Builds the request that submits an answer to a question. The question id and answer text given
 * to the constructor are serialized into one JSON string under the addAnswer parameter. The
 * request goes to one of two QAConstant endpoints, chosen by useSecondaryUrl each time getUrl is
 * called.
 */
package com.mivaro.qanswermanagement.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.qanswermanagement.util.QAConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细描述: 用户提交答复<br/>
 */
public class QASubmitAnswerTask extends YunTaiNetTask {

    private String questionId;

    private String answerText;

    public QASubmitAnswerTask(String questionId, String answerText) {
        this.questionId = questionId;
        this.answerText = answerText;
    }

    /**
     * A JSONException is only printed, and the partly built object is still sent. A null id or
     * text leaves that key out, since org.json put with a null value removes the mapping.
     */
    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put("questionId", questionId);
            valueJson.put("answerText", answerText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("addAnswer", valueJson.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        if (QAConstant.useSecondaryUrl()) {
            return QAConstant.SECONDARY_ADD_ANSWER_URL;
        }
        return QAConstant.ADD_ANSWER_URL;
    }

    /**
     * Fixed method code 2, shared with QueryQaListTask and unlike QShowAnswerTask, which returns
     * 1.
     */
    @Override
    public final int getMethod() {
        return 2;
    }

}
