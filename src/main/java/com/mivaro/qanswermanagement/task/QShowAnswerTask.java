/*
 * Builds the request that fetches the answers for one question. The constructor's question id is
 * sent as a JSON string under the answerList parameter, to an endpoint chosen by
 * QAConstant.useSecondaryUrl on each getUrl call.
 */
package com.mivaro.qanswermanagement.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.qanswermanagement.util.QAConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细描述: 查询问题的答复列表<br/>
 */
public class QShowAnswerTask extends YunTaiNetTask {

    private String questionId;

    public QShowAnswerTask(String questionId) {
        this.questionId = questionId;
    }

    /**
     * A null questionId sends an empty JSON object, since org.json put with a null value removes
     * the key; a JSONException is only printed.
     */
    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        JSONObject valueJson = new JSONObject();
        try {
            valueJson.put("questionId", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("answerList", valueJson.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        if (QAConstant.useSecondaryUrl()) {
            return QAConstant.SECONDARY_ANSWER_LIST_URL;
        }
        return QAConstant.ANSWER_LIST_URL;
    }

    /**
     * Returns method code 1, unlike the two other tasks here, which return 2.
     */
    @Override
    public final int getMethod() {
        return 1;
    }

}
