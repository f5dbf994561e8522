package com.mivaro.o2o.module.writeoff.model.confirmverification;

import java.io.Serializable;

/**
 * Reply to a write-off confirmation: result flag, error code and message.
 */
public class ConfirmVerificationModel implements Serializable {
    private String result;
    private String errorCode;
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
