/*
 * Serializable bean for one region row, holding a name, a type, a value and a share as strings,
 * with plain getters and setters.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub;

import java.io.Serializable;

public class TradeAreaEntity implements Serializable {
    /** 指标名称 */
    private String targetNm;
    /** 指标类型 */
    private String targetType;
    /** 指标数据 */
    private String targetValue;
    /** 指标占比 */
    private String targetPer;

    public String getTargetNm() {
        return targetNm;
    }

    /**
     * Values come back exactly as set; this class does no number parsing, no formatting and no
     * null check.
     */
    public String getTargetPer() {
        return targetPer;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null inside quotes, for example
        // targetNm='null', so an unset field still yields a readable line.
        return "TradeAreaEntity{" +
                "targetNm='" + targetNm + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", targetPer='" + targetPer + '\'' +
                '}';
    }
}
