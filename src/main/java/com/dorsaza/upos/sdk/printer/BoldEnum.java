package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * if they need decoration bold.
 */
public enum BoldEnum implements SDKInterface {
    /**
     * bold.
     */
    BOLD(true),
    /**
     * not bold.
     */
    NOT_BOLD(false);

    /**
     * toBool() hands back this flag: true only for BOLD, false for NOT_BOLD.
     */
    private boolean mNeeded;

    BoldEnum(boolean bold) {
        this.mNeeded = bold;
    }

    public boolean toBool() {
        return this.mNeeded;
    }
}
