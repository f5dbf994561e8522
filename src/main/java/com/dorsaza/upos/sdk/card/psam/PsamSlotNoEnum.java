/*
 * Maps three PSAM slots to the integer numbers 4, 5 and 6, which toInt returns.
 */
package com.dorsaza.upos.sdk.card.psam;

public enum PsamSlotNoEnum {
    PSAM1(4),
    PSAM2(5),
    PSAM3(6);

    private int mNum;
    private PsamSlotNoEnum(int num) {
        this.mNum = num;
    }

    public int toInt() {
        return mNum;
    }
}
