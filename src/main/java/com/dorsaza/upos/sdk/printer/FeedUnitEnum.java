package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Feed char line / pixels.
 */
public enum FeedUnitEnum implements SDKInterface {
    /**
     * feed by line.
     */
    LINE(0),
    /**
     * feed by point (pixel).
     */
    POINT(1);

    /**
     * The explicit unit code is returned by toInt(): LINE is 0 and POINT is 1.
     */
    private int mUnit;

    FeedUnitEnum(int unit) {
        this.mUnit = unit;
    }

    public int toInt() {
        return this.mUnit;
    }
}
