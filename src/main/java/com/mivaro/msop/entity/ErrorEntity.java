package com.mivaro.msop.entity;

import java.io.Serializable;

/**
 * Error part (sn_error) of a back-end reply; an empty code means success.
 */
public class ErrorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String error_code;
    private String error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
