/*
 * An unchecked exception that carries a numeric code, text meant for display, and any payload
 * object. The constructors set any subset of these, and setters can change them later.
 */
package com.mivaro.live.pusher.server_api;

public class LiveException extends RuntimeException {
    /**
     * The code defaults to -1 when none is given, displayMsg defaults to empty text, and data
     * defaults to null.
     */
    private int code = -1;
    private String displayMsg = "";
    private Object data;

    public LiveException(int code) {
        this.code = code;
    }

    public LiveException(int code, String displayMsg) {
        this.code = code;
        this.displayMsg = displayMsg;
    }

    public LiveException(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public LiveException(int code, String displayMsg, Object data) {
        this.code = code;
        this.displayMsg = displayMsg;
        this.data = data;
    }

    public LiveException() {
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    /**
     * getO and setO read and write the data payload.
     */
    public Object getO() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public void setO(Object data) {
        this.data = data;
    }
}
