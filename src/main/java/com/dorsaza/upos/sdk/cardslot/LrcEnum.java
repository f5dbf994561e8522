/*
 * Maps the three track check outcomes (pass, fail and no check) to the integers 0, 1 and 2 through
 * toInt.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * LRC校验枚举类
 */
public enum  LrcEnum implements SDKInterface {
    PASS(0), // 校验通过
    NOT_PASS(1), // 校验不通过
    NOT_VERIFY(2); // 磁道无校验

    private int mType;

    private LrcEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }
}
