/*
 * Holds one indicator as four strings: targetNm, targetValue, targetCode and targetPer. None is
 * parsed, checked or derived from another; each field starts null and returns exactly what its
 * setter last received, so callers handle any numeric formatting.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub;

import java.io.Serializable;

public class CorrectKpiEntity implements Serializable {
    private String targetNm;
    private String targetValue;
    private String targetCode;
    private String targetPer;

    public String getTargetNm() {
        return targetNm;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getTargetPer() {
        return targetPer;
    }

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }
}
