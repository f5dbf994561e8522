/*
 * Serializable bean for one second-level payment category, holding the name, value and targetSrc
 * as strings, with a toString that prints all three.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub;

import java.io.Serializable;

public class TradePaySecondEntity implements Serializable {
    /**
     * 二级类别名称
     */
    private String targetNm;
    /**
     * 二级类别占比
     */
    private String targetSrc;
    /**
     * 二级类别数值
     */
    private String targetValue;

    public String getTargetNm() {
        return targetNm;
    }

    /**
     * Sibling classes keep their share in targetPer; here the matching field is targetSrc.
     */
    public String getTargetSrc() {
        return targetSrc;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetSrc(String targetSrc) {
        this.targetSrc = targetSrc;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        // Prints targetValue before targetSrc, which differs from the order in which the fields
        // are declared.
        return "TradePaySecondEntity{" +
                "targetNm='" + targetNm + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetSrc='" + targetSrc + '\'' +
                '}';
    }
}
