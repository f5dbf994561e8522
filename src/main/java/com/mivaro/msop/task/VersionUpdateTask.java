/*
 * Sends one version-update query as soon as it is constructed, and reports the outcome through
 * VersionUpdateListener. The constructor calls start() only when showLoading is set, then posts
 * {"sn_request":{}} as the bizParams value to Constant.updateVersionUrl. A successful response is
 * parsed by JsonController into an UpDataVerEntity. An empty server error code leads to success()
 * with the UpDataBody, and every other path leads to error() with an ErrorCode. The show flag
 * passed back is showLoading, except on the empty-result path, which passes showEmptyError.
 */
package com.mivaro.msop.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.entity.updataver.UpDataVerContent;
import com.mivaro.msop.entity.updataver.UpDataVerEntity;
import com.mivaro.msop.task.config.ErrorCode;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级任务
 *
 */
public class VersionUpdateTask {

    /**
     * Receives every outcome; it is kept in a field because the HTTP callbacks run after the
     * constructor has returned.
     */
    private VersionUpdateListener listener;

    /**
     * Decides whether start() is called, and is echoed as the show flag for success and for most
     * errors.
     */
    private boolean showLoading;
    /**
     * Used only as the show flag for the NULL_RESULT error.
     */
    private boolean showEmptyError;

    /**
     * start() is called before the request is sent, so the listener sees it before any result.
     * requestUpdateVersion is private and called only here, so each instance sends exactly one
     * request.
     */
    public VersionUpdateTask(Context context, boolean showLoading, boolean showEmptyError, VersionUpdateListener listener) {
        super();

        this.listener = listener;
        this.showLoading = showLoading;
        this.showEmptyError = showEmptyError;
        if (showLoading) {
            listener.start();
        }
        requestUpdateVersion();
    }

    /**
     * 请求版本更新
     */
    private void requestUpdateVersion() {

        // 构造请求参数
        JSONObject jsonObject = new JSONObject();
        // If building the JSON fails, the stack trace is printed and whatever was built is still
        // sent.
        try {
            JSONObject sn_request = new JSONObject();
            jsonObject.put("sn_request", sn_request);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());

        FinalHttp finalHttp = new FinalHttp();
        // Neither callback checks showLoading before calling the listener, so error() or success()
        // arrives whether or not start() was called.
        finalHttp.postString(Constant.updateVersionUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError t) {
                super.onFailure(t);
                // A network failure hands the VolleyNetError to the listener with REQUEST_ERROR
                // and its text from ErrorCode.getMessage.
                listener.error(ErrorCode.REQUEST_ERROR, ErrorCode.getMessage(ErrorCode.REQUEST_ERROR), t, showLoading);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {

                    Object objectResult = JsonController.getInstance()
                            .parseUpDataVer(response);

                    // If parsing gives null, the listener gets ERROR_RESULT and the method returns.
                    if (objectResult == null) {
                        listener.error(ErrorCode.ERROR_RESULT, ErrorCode.getMessage(ErrorCode.ERROR_RESULT), null, showLoading);
                        return;
                    }

                    // A parse result of another type makes this cast throw, and the catch below
                    // reports it as ERROR_RESULT; the same happens with a null content or sn_error
                    // in the chain.
                    UpDataVerEntity upDataVerEntity = (UpDataVerEntity) objectResult;
                    UpDataVerContent sn_responseContent = upDataVerEntity.getSn_responseContent();
                    String errorCode = sn_responseContent.getSn_error().getError_code();

                    // TextUtils.isEmpty treats both null and "" as no error.
                    if (TextUtils.isEmpty(errorCode)) {
                        UpDataBody upDatas = sn_responseContent.getSn_body().getUpdateVersion();
                        listener.success(upDatas, showLoading);
                    } else {
                        // FusionCode turns the server code into a message. A null message would
                        // make equals throw, and the catch reports that as ERROR_RESULT.
                        String errorMessage = FusionCode.getResultMessage(errorCode);

                        if (errorMessage.equals("-888888")) {//特殊情况为空结果
                            listener.error(ErrorCode.NULL_RESULT, ErrorCode.getMessage(ErrorCode.NULL_RESULT), null, showEmptyError);
                        } else {
                            // For any other code, FusionCode's message is passed on instead of
                            // ErrorCode's own text.
                            listener.error(ErrorCode.ERROR_RESULT, errorMessage, null, showLoading);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing nested field, is
                    // printed and reported to the listener as ERROR_RESULT.
                    e.printStackTrace();
                    listener.error(ErrorCode.ERROR_RESULT, ErrorCode.getMessage(ErrorCode.ERROR_RESULT), null, showLoading);

                }
            }
        });
    }

    /**
     * 请求回调接口
     *
     *
     */
    public interface VersionUpdateListener {
        /**
         * 开始请求时回调
         */
        void start();

        /**
         * 异常回调
         *
         * @param errorCode
         * @param errorMessage
         * @param error        Volley异常信息，注：Volley e为空是，其他地方发生异常回调，error为null
         * @param show         是否显示提示信息
         */
        void error(int errorCode, String errorMessage, VolleyNetError error, boolean show);

        /**
         * 请求成功回调
         *
         * @param object 成功请求的数据
         * @param show   是否显示提示信息
         */
        void success(UpDataBody object, boolean show);
    }

}
