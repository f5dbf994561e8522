package com.mivaro.service.msop.model.basecode;

import java.io.Serializable;

/**
 * Error part of a back-end reply: its code and message.
 */
public class SnError implements Serializable {
    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    @Override public String toString() {
        return "SnError{error_code=" + error_code + ", error_msg=" + error_msg + "}";
    }
}
