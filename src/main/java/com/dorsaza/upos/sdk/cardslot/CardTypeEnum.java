/*
 * Enumerates card kinds, each carrying a string that toString returns in place of the constant
 * name; every value equals its constant's name except INDUSTRYCARD, which takes its string from
 * IccCardType.INDUSTRYCARD.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardType;

/**
 * 卡类型枚举类
 */
public enum CardTypeEnum implements SDKInterface {
    /** 磁条卡 */
    MAG_CARD ("MAG_CARD"),

    /** AT24CXX系列 */
    AT24CXX("AT24CXX"),

    /** 加密存储卡 */
    AT88SC102 ("AT88SC102"),
    AT88SC1604 ("AT88SC1604"),
    AT88SC1608 ("AT88SC1608"),

    /** CPU卡 */
    CPUCARD ("CPUCARD"),

    SLE44X2 ("SLE44X2"),

    SLE44X8 ("SLE44X8"),

    /** M1卡 */
    M1CARD ("M1CARD"),

    /** FeliCa卡 */
    FELICA ("FELICA"),

    /** 行业卡 */
    INDUSTRYCARD (IccCardType.INDUSTRYCARD),

    FALL_BACK ("FALL_BACK");

    private String mType;
    private CardTypeEnum(String type) {
        this.mType = type;
    }

    /**
     * Overridden so that string conversion yields the stored type string rather than the constant
     * name.
     */
    @Override
    public String toString() {
        return mType;
    }
}
