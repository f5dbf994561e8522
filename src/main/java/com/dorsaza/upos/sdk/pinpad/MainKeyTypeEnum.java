package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Main Key Type Enum.
 */
public enum MainKeyTypeEnum implements SDKInterface {
    /**
     * Loading main key.
     */
    MAIN_KEY(0),
    /**
     * Loading TMS main key.
     */
    TMS_MAIN_KEY(1);

    /**
     * Codes are fixed per constant: MAIN_KEY is 0 and TMS_MAIN_KEY is 1, independent of
     * declaration order.
     */
    private int mType;

    MainKeyTypeEnum(int mType) {
        this.mType = mType;
    }

    public int toInt() {
        return this.mType;
    }
}
