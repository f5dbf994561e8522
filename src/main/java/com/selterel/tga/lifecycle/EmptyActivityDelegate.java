package com.selterel.tga.lifecycle;

/**
 * Stands where no module provides an activity delegate; keeps why (code, message) and does
 * nothing.
 */
public class EmptyActivityDelegate implements ActivityDelegate {

    private final int code;
    private final String msg;

    public EmptyActivityDelegate(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void onActivityLife(int step, Object... args) {
    }
}
