package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Pin Algorithm mode enum.
 */
public enum PinAlgorithmModeEnum implements SDKInterface {
    /**
     * ISO9564 FMT1.
     */
    ISO9564FMT1(0),

    /**
     * ISO9564 ISO9564FMT2.
     */
    ISO9564FMT2(1),

    /**
     * ISO9564 ISO9564FMT3.
     */
    ISO9564FMT3(2);


    /**
     * The stored mode, not ordinal(), is what toInt() yields, so FMT1 maps to 0, FMT2 to 1 and
     * FMT3 to 2.
     */
    private int mMode;

    PinAlgorithmModeEnum(int mode) {
        this.mMode = mode;
    }

    public int toInt() {
        return this.mMode;
    }
}
