/*
 * Holds a result string, an error code and an error message, all null until set. Unlike
 * CommentReplyJsonResult, the message field here is the camel-case errorMessage, while error_code
 * keeps snake case in both its field and accessors.
 */
package com.mivaro.msop.module.plug.complaintmanage.model;

import java.io.Serializable;

public class AddComplaintHandleModel implements Serializable {
    private String error_code;
    private String result;
    private String errorMessage;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
