/*
 * Maps the full, simple and QPASS transaction flows to the integer codes 0, 1 and 2 that toInt
 * returns.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * EMV交易流程枚举类，共包括三种流程：标准流程，简易流程，QPASS交易。
 */
public enum EmvTransFlowEnum implements SDKInterface {
    FULL(0), // 标准交易走完整流程
    SIMPLE(1), // 简单交易走简单流程
    QPASS(2); // QPASS交易

    private int mFlow;

    private EmvTransFlowEnum(int flow) {
        mFlow = flow;
    }

    public int toInt() {
        return mFlow;
    }
}
