/*
 * Records whether an EMV tag value comes from the kernel or from the card, as the codes 0 and 1
 * through toInt.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * EMV TAG数据来源
 */
public enum EmvDataSourceEnum implements SDKInterface {
    FROMKERNEL(0), // 来自内核
    FROMCARD(1);  // 来自卡片
    
    private int mFrom;
    
    private EmvDataSourceEnum(int from) {
        this.mFrom = from;
    }

    public int toInt() {
        return mFrom;
    }
    
}
