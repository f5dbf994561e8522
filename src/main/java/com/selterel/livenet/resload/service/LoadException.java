/*
 * Unchecked exception that carries an integer code, -1 unless a constructor supplies one, and
 * optionally an attached object.
 */
package com.selterel.livenet.resload.service;

public class LoadException extends RuntimeException {

    private static final long serialVersionUID = 6769829250639411880L;

    public LoadException() {
    }

    private int code = -1;

    public int getCode() {
        return code;
    }

    public LoadException(int code) {
        this();
        this.code = code;
    }

    public LoadException(int code, Object resObject) {
        this();
        this.code = code;
        this.resObject = resObject;
    }

    private Object resObject;
}
