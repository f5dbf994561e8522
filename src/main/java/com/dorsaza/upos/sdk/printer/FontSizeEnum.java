package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * The Font size.
 */

public enum FontSizeEnum implements SDKInterface {
    /**
     * small font.
     */
    SMALL(0),
    /**
     * middle font.
     */
    MIDDLE(1),
    /**
     * big font.
     */
    BIG(2);

    /**
     * Sizes map to explicit codes, SMALL 0, MIDDLE 1 and BIG 2, returned by toInt().
     */
    private int mType;

    FontSizeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }


}
