/*
 * Maps the two key choices, KEY_A and KEY_B, to the integers 0 and 1 that toInt returns.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SDKInterface;

public enum KeyTypeEnum implements SDKInterface {
    KEY_A(0),
    KEY_B(1);

    private int mType;

    private KeyTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }
}
