/*
 * Sends an update for one workbench data entry and reports the result through a BaseListener.
 * updateData calls start(), then posts {"sn_request":{"operType":…,"dataCode":…}} as bizParams to
 * Constant.workbenchDataUpdateUrl. A network failure becomes one of two error codes, chosen by the
 * error type. A response counts as success only with an empty server error code and successFlag
 * "Y"; it then goes to success() with the response content.
 */
package com.mivaro.msop.task;

import android.text.TextUtils;

import com.mivaro.msop.entity.editmenu.EditmenuyContent;
import com.mivaro.msop.entity.editmenu.EditmenuyEntity;
import com.mivaro.msop.task.config.ErrorCode;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: <br>
 * 录入菜单数据
 */
public class WorkUpdateDataTask {

    /**
     * The callbacks read this field when they run, so a second updateData call on the same
     * instance sends any pending result of the first call to the new listener.
     */
    private BaseListener listener;

    public void updateData(String operType, String dataCode, BaseListener listener) {

        this.listener = listener;
        // Called synchronously before the request is sent.
        listener.start();

        JSONObject object = new JSONObject();
        try {

            JSONObject sn_body = new JSONObject();
            // org.json's put removes the key for a null value, so a null operType or dataCode is
            // left out of the body.
            sn_body.put("operType", operType);
            sn_body.put("dataCode", dataCode);

            object.put("sn_request", sn_body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", object.toString());

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.workbenchDataUpdateUrl, params, new AjaxCallBack<EditmenuyEntity>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Error type 3 maps to HTTP_JSON_PARSER_ERROR and every other type to
                // TASK_REQUEST_ERROR. The message is empty in both cases, and ErrorCode.getMessage
                // has no case for either code.
                if (error.errorType == 3) {
                    WorkUpdateDataTask.this.listener.error(ErrorCode.HTTP_JSON_PARSER_ERROR, "", error);
                } else {
                    WorkUpdateDataTask.this.listener.error(ErrorCode.TASK_REQUEST_ERROR, "", error);
                }
            }

            @Override
            public void onSuccess(EditmenuyEntity editmenuyEntity) {
                super.onSuccess(editmenuyEntity);
                try {
                    // A null entity or a missing nested part throws here and is reported as
                    // TASK_RESONSE_ERROR.
                    EditmenuyContent sn_responseContent = editmenuyEntity.getSn_responseContent();
                    String errorCode = sn_responseContent.getSn_error().getError_code();
                    // Success needs an empty error code and successFlag "Y". Any other flag is
                    // reported as HTTP_RESULT_ERROR with its default message.
                    if (TextUtils.isEmpty(errorCode)) {
                        String successFlag = sn_responseContent.getSn_body().getUpdateData().getSuccessFlag();
                        if (!TextUtils.isEmpty(successFlag) && successFlag.equals("Y")) {
                            WorkUpdateDataTask.this.listener.success(sn_responseContent);
                        } else {
                            WorkUpdateDataTask.this.listener.error(ErrorCode.HTTP_RESULT_ERROR, ErrorCode.getMessage(ErrorCode.HTTP_RESULT_ERROR), null);
                        }
                    } else {
                        // A non-empty server code uses the same HTTP_RESULT_ERROR code as a failed
                        // flag, but with FusionCode's message.
                        String errorMessage = FusionCode.getResultMessage(errorCode);
                        WorkUpdateDataTask.this.listener.error(ErrorCode.HTTP_RESULT_ERROR, errorMessage, null);
                    }
                } catch (Exception e) {
                    // The caught exception is passed as the third argument, and the message is
                    // empty.
                    WorkUpdateDataTask.this.listener.error(ErrorCode.TASK_RESONSE_ERROR, "", e);
                }
            }
        });
    }
}
