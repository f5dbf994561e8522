/*
 * Holds a status reply in two spellings of the error fields, camelCase and underscore, plus
 * result, ret and returnFlag. Only getErrorMsg and getReturnFlag reconcile the spellings. When
 * their own field is empty they copy the fallback field into it, so reading them changes the
 * object's state.
 */
package com.mivaro.folder.trade.reviewment.module.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CEMResponse implements Serializable {
    private String errorCode;
    private String errorMsg;


    private String error_code;
    private String error_msg;
    private String result;
    private String ret;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        // TextUtils.isEmpty treats null and "" alike. With errorMsg null and error_msg "Timeout"
        // this returns "Timeout" and keeps it in errorMsg, so a later setError_msg no longer shows
        // here.
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = error_msg;
        }
        return errorMsg;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getResult() {
        return result;
    }

    public String getRet() {
        return ret;
    }

    public String getReturnFlag() {
        // Same caching fallback, here to result: with returnFlag "" and result "0" it returns "0".
        // If both are empty, returnFlag simply takes result's value, which may be null.
        if (TextUtils.isEmpty(returnFlag)){
            returnFlag = result;
        }
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
