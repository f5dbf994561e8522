/*
 * Holds one exam detail as an optimizationFlag and a showText string. ErrorListModel keeps a list
 * of these.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class ExamListDetailModel implements Serializable {
    /**
     * The flag is a String, not a boolean, so callers compare its text; this class accepts any
     * value, including null.
     */
    private String optimizationFlag;
    private String showText;

    public String getOptimizationFlag() {
        return optimizationFlag;
    }

    public String getShowText() {
        return showText;
    }

    public void setOptimizationFlag(String optimizationFlag) {
        this.optimizationFlag = optimizationFlag;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    public String toString() {
        return "ExamListDetailModel{" +
                "optimizationFlag='" + optimizationFlag + '\'' +
                ", showText='" + showText + '\'' +
                '}';
    }
}
