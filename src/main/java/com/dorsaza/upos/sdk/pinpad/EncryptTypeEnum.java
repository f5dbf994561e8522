/*
 * Maps each encryption type to a fixed integer code read through toInt, from DES at 0 up to MD5 at
 * 5.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * encryption type.
 */
public enum EncryptTypeEnum implements SDKInterface {
    /**
     * DES.
     */
    DES(0),
    /**
     * TDES.
     */
    TDES(1),
    /**
     * RSA.
     */
    RSA(2),
    /**
     * SHA1.
     */
    SHA1(3),
    /**
     * SHA2.
     */
    SHA2(4),
    /**
     * MD5.
     */
    MD5(5);


    /**
     * Set only by the constructor and not changed anywhere afterwards.
     */
    private int mType;

    private EncryptTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return this.mType;
    }


}
