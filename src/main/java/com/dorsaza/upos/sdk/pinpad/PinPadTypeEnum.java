/*
 * Pairs each pin pad type with an integer code read through toInt: INNER gives 0 and OUTER gives
 * 1.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Type enum of PinPad.
 */
public enum PinPadTypeEnum implements SDKInterface {
    /**
     * internalPinPad.
     */
    INNER(0),
    /**
     * externalPinPad.
     */
    OUTER(1);

    private int mTypeInt;

    PinPadTypeEnum(int typeInt) {
        this.mTypeInt = typeInt;
    }

    public int toInt() {
        return this.mTypeInt;
    }
}
