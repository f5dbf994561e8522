/*
 * Carries the data for violation and penalty-basis charts. Each trend has a list of y values, a
 * parallel list of x-axis labels and a latest-month value, plus a per-type series list. A
 * per-category list of ViolationTypeModel rows follows. Setters store the given list references,
 * so later edits to a passed list show through the getters.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 违规处罚分析
 */

public class ViolationAnalysisResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Paired by index with x_coordinate_vio; nothing checks that both lists have the same length,
     * so drawing code must cope with a mismatch such as 12 labels and 11 values.
     */
    private List<String> ly_coordinate_vio;//距离刑法立案标准次数趋势
    private List<String> x_coordinate_vio;//距离刑法立案标准次数趋势--x坐标轴
    private String lunit_vio;//距离刑法立案标准次数趋势--最新一个月
    private List<TypeLinearModel> vioTypeLinear;//违规类型分析
    /**
     * Same pairing rule as the violation trend, here with x_coordinate_punish, and the same lack
     * of a length check.
     */
    private List<String> ly_coordinate_punish;//处罚依据趋势
    private List<String> x_coordinate_punish;//处罚依据趋势--x坐标轴
    private String lunit_punish;//处罚依据趋势--最新一个月
    private List<TypeLinearModel> punishTypeLinear;//处罚依据趋势
    /**
     * Per-category rows, each with a name, a count and a month-over-month change, all held as
     * Strings.
     */
    private List<ViolationTypeModel> violationType;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Snake-case fields give accessor names such as getLunit_punish; keep them, because bean tools
     * derive property names from these exact spellings.
     */
    public String getLunit_punish() {
        return lunit_punish;
    }

    public String getLunit_vio() {
        return lunit_vio;
    }

    public List<String> getLy_coordinate_punish() {
        return ly_coordinate_punish;
    }

    public List<String> getLy_coordinate_vio() {
        return ly_coordinate_vio;
    }

    public List<TypeLinearModel> getPunishTypeLinear() {
        return punishTypeLinear;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<TypeLinearModel> getVioTypeLinear() {
        return vioTypeLinear;
    }

    public List<ViolationTypeModel> getViolationType() {
        return violationType;
    }

    public List<String> getX_coordinate_punish() {
        return x_coordinate_punish;
    }

    public List<String> getX_coordinate_vio() {
        return x_coordinate_vio;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLunit_punish(String lunit_punish) {
        this.lunit_punish = lunit_punish;
    }

    public void setLunit_vio(String lunit_vio) {
        this.lunit_vio = lunit_vio;
    }

    public void setLy_coordinate_punish(List<String> ly_coordinate_punish) {
        this.ly_coordinate_punish = ly_coordinate_punish;
    }

    public void setLy_coordinate_vio(List<String> ly_coordinate_vio) {
        this.ly_coordinate_vio = ly_coordinate_vio;
    }

    public void setPunishTypeLinear(List<TypeLinearModel> punishTypeLinear) {
        this.punishTypeLinear = punishTypeLinear;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setVioTypeLinear(List<TypeLinearModel> vioTypeLinear) {
        this.vioTypeLinear = vioTypeLinear;
    }

    public void setViolationType(List<ViolationTypeModel> violationType) {
        this.violationType = violationType;
    }

    public void setX_coordinate_punish(List<String> x_coordinate_punish) {
        this.x_coordinate_punish = x_coordinate_punish;
    }

    public void setX_coordinate_vio(List<String> x_coordinate_vio) {
        this.x_coordinate_vio = x_coordinate_vio;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, so each element appears in its own toString form.
        return "ViolationAnalysisResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", ly_coordinate_vio=" + ly_coordinate_vio +
                ", x_coordinate_vio=" + x_coordinate_vio +
                ", lunit_vio='" + lunit_vio + '\'' +
                ", vioTypeLinear=" + vioTypeLinear +
                ", ly_coordinate_punish=" + ly_coordinate_punish +
                ", x_coordinate_punish=" + x_coordinate_punish +
                ", lunit_punish='" + lunit_punish + '\'' +
                ", punishTypeLinear=" + punishTypeLinear +
                ", violationType=" + violationType +
                '}';
    }
}
