/*
 * Maps the plus, subtract and backup operations to the integer codes 0, 1 and 2 that toInt
 * returns.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SDKInterface;

public enum OperateTypeEnum implements SDKInterface {
    PLUS(0), // ++
    SUB(1), // --
    BACKUP(2); // 备份

    private int mType;

    private OperateTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }
}
