package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * input Pwd type.
 */
public enum InputModeEnum implements SDKInterface {
    /**
     * means need input pwd.
     */
    PWD(0),

    /**
     * plain input mode.
     */
    PLAIN(1);


    /**
     * The code comes from the constructor argument, so PWD stays 0 and PLAIN stays 1 wherever they
     * are declared.
     */
    private int mType;

    private InputModeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }


}
