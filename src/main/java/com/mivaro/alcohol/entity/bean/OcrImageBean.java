/*
 * Holds the server's answer to an ID-card photo read: a success flag, an error code and text, and
 * a data part with the text that was read.
 */
package com.mivaro.alcohol.entity.bean;

/**
 * The answer to an ID-card photo read: the text read from it.
 */
public class OcrImageBean {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data inherits authStatusUrl from AuthStatusData, so the same answer can carry the
     * session-renewal address.
     */
    public static class Data extends AuthStatusData {
        private String ocrInfo;

        public String getOcrInfo() {
            return ocrInfo;
        }
    }
}
