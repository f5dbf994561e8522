package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * The work key type enums.
 */

public enum WorkKeyTypeEnum implements SDKInterface {
    /**
     * pin key.
     */
    PINKEY(0),

    /**
     * mac key.
     */
    MACKEY(1),

    /**
     * Track Data Key.
     */
    TDKEY(2);


    /**
     * toInt() returns this stored value, not the declaration position. PINKEY is 0, MACKEY 1 and
     * TDKEY 2.
     */
    private int mType;

    WorkKeyTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }

}
