/*
 * Maps the two card channels, FROM_ICC and FROM_PICC, to the codes 0 and 1 that toInt returns.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

public enum EmvChannelTypeEnum implements SDKInterface{
    FROM_ICC(0),
    FROM_PICC(1);
    
    private int mFrom;
    private EmvChannelTypeEnum(int mType) {
        this.mFrom = mType;
    }

    public int toInt() {
        return mFrom;
    }
}
