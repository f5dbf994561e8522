package com.selterel.tga.lifecycle;

/**
 * Stands where no module provides a fragment delegate; keeps why (code, message) and does
 * nothing.
 */
public class EmptyFragmentDelegate implements FragmentDelegate {

    private final int code;
    private final String msg;

    public EmptyFragmentDelegate(int code, String msg) {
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
    public void onFragmentLife(int step, Object... args) {
    }
}
