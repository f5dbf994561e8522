package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Mac Algorithm mode enum.
 */
public enum MacAlgModeEnum implements SDKInterface {
    /**
     * ECB mode.
     */
    ECB(0),
    /**
     * CBC mode.
     */
    CBC(1);

    /**
     * toInt() reports this explicit code, not the ordinal; ECB is 0 and CBC is 1.
     */
    private int mMode;

    MacAlgModeEnum(int mode) {
        this.mMode = mode;
    }

    public int toInt() {
        return this.mMode;
    }
}
