/*
 * Holds the outcome of a comment reply as three strings: a result value, an error code and an
 * error message. The snake_case field names error_code and error_msg carry into the accessor names
 * getError_code and getError_msg.
 */
package com.mivaro.msop.module.plug.commentmanage.commentreply.result;

import java.io.Serializable;

public class CommentReplyJsonResult implements Serializable {
    private String result;
    private String error_code;
    private String error_msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
