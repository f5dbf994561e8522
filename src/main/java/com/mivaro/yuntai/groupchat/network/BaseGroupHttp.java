/*
 * Subclasses supply the URL, parameters, request method and both parsers. request() creates one
 * callback per call, so each call parses its own reply. Both the success path and the failure path
 * end in deliver.
 */
package com.mivaro.yuntai.groupchat.network;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Base of the group chat requests: sends getParams() to getUrl() (request method 0 is GET, 1 is
 * POST), parses the JSON reply or the error with the subclass, and hands the result to the
 * listener.
 */
public abstract class BaseGroupHttp extends FinalHttp {

    public interface OnResultListener {
        <T> void onResult(SuningNetResult<T> result);
    }

    private OnResultListener resultListener;

    public abstract AjaxParams getParams();

    public abstract String getUrl();

    public abstract int getRequestMethod();

    public abstract SuningNetResult parseResponse(JSONObject response);

    public abstract SuningNetResult parseError(VolleyNetError error);

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void request() {
        AjaxCallBack<JSONObject> callBack = new AjaxCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                deliver(parseResponse(response));
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                deliver(parseError(error));
            }
        };
        // Any value other than 0 is sent as POST, not only 1.
        if (getRequestMethod() == 0) {
            getString(getUrl(), getParams(), callBack);
        } else {
            postString(getUrl(), getParams(), callBack);
        }
    }

    /**
     * With no listener set, the parsed result is dropped, so call setResultListener before
     * request.
     */
    private void deliver(SuningNetResult result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }
}
