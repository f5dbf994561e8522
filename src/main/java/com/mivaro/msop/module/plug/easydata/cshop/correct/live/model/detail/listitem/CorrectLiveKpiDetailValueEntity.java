/*
 * Holds the five summary values as a list item that reports type code 0; all five are text and
 * default to null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem;

import java.io.Serializable;

public class CorrectLiveKpiDetailValueEntity implements Serializable,MultiCorrectLiveKpiDetailTypeListItem{

    private String targetValue;
    private String targetLastAvg;
    private String targetPre;
    private String targetType;
    private String targetPreValue;

    public String getTargetLastAvg() {
        return targetLastAvg;
    }

    public String getTargetPre() {
        return targetPre;
    }

    public String getTargetPreValue() {
        return targetPreValue;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetLastAvg(String targetLastAvg) {
        this.targetLastAvg = targetLastAvg;
    }

    public void setTargetPre(String targetPre) {
        this.targetPre = targetPre;
    }

    public void setTargetPreValue(String targetPreValue) {
        this.targetPreValue = targetPreValue;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Returns 0 no matter which fields are set, so an item with no values still reports the value
     * kind, and callers must check the fields themselves.
     */
    @Override
    public int getListItemType() {
        return 0;
    }
}
