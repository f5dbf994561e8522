/*
 * Maps algorithm choices to integer codes through toInt: RSA is 0, EMV_BAK1 and EMV_BAK2 are 1 and
 * 2, and SM2 is 3.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 算法类型枚举类
 */
public enum EmvAlgorithmTypeEnum implements SDKInterface{
    // RSA算法
    RSA(0),
    EMV_BAK1(1),
    EMV_BAK2(2),
    // 椭圆曲线算法,SM2 
    SM2(3);
    
    private int mType;
    private EmvAlgorithmTypeEnum(int type) {
        mType = type;
    }

    public int toInt() {
        return mType;
    }
}
