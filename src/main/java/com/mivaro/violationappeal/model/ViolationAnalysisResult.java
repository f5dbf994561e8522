/*
 * Holds one analysis response: a return flag with an error code and message, two parallel groups
 * of chart data (one for violations, one for punishments) and a list of per-category entries. Each
 * group has a ly_ coordinate list, an x_ coordinate list, one lunit string and a list of
 * TypeLinearModel entries. Every field starts null and is filled only through its setter. Nothing
 * here checks that the coordinate lists of a group have equal length.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class ViolationAnalysisResult implements Serializable {

    /**
     * The status is kept as a string, with errorCode and errorMsg beside it. Nothing in this class
     * reads them to decide whether the other fields hold valid data.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Coordinates are stored as strings, not numbers, so a caller that plots them must parse each
     * element and handle null or non-numeric text.
     */
    private List<String> ly_coordinate_vio;
    private List<String> x_coordinate_vio;
    private String lunit_vio;
    private List<TypeLinearModel> vioTypeLinear;
    /**
     * The punish group mirrors the vio group field for field, with its own lunit and its own
     * linear-model list.
     */
    private List<String> ly_coordinate_punish;
    private List<String> x_coordinate_punish;
    private String lunit_punish;
    private List<TypeLinearModel> punishTypeLinear;
    /**
     * Each entry carries a category name, a times value and a vioPre value, all as strings.
     */
    private List<ViolationTypeModel> violationType;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Getters hand back the stored list itself, so changes made through the returned list show up
     * in this object.
     */
    public List<String> getLy_coordinate_vio() {
        return ly_coordinate_vio;
    }

    public void setLy_coordinate_vio(List<String> ly_coordinate_vio) {
        this.ly_coordinate_vio = ly_coordinate_vio;
    }

    public List<String> getX_coordinate_vio() {
        return x_coordinate_vio;
    }

    public void setX_coordinate_vio(List<String> x_coordinate_vio) {
        this.x_coordinate_vio = x_coordinate_vio;
    }

    public String getLunit_vio() {
        return lunit_vio;
    }

    public void setLunit_vio(String lunit_vio) {
        this.lunit_vio = lunit_vio;
    }

    public List<TypeLinearModel> getVioTypeLinear() {
        return vioTypeLinear;
    }

    public void setVioTypeLinear(List<TypeLinearModel> vioTypeLinear) {
        this.vioTypeLinear = vioTypeLinear;
    }

    public List<String> getLy_coordinate_punish() {
        return ly_coordinate_punish;
    }

    public void setLy_coordinate_punish(List<String> ly_coordinate_punish) {
        this.ly_coordinate_punish = ly_coordinate_punish;
    }

    public List<String> getX_coordinate_punish() {
        return x_coordinate_punish;
    }

    public void setX_coordinate_punish(List<String> x_coordinate_punish) {
        this.x_coordinate_punish = x_coordinate_punish;
    }

    public String getLunit_punish() {
        return lunit_punish;
    }

    public void setLunit_punish(String lunit_punish) {
        this.lunit_punish = lunit_punish;
    }

    public List<TypeLinearModel> getPunishTypeLinear() {
        return punishTypeLinear;
    }

    public void setPunishTypeLinear(List<TypeLinearModel> punishTypeLinear) {
        this.punishTypeLinear = punishTypeLinear;
    }

    public List<ViolationTypeModel> getViolationType() {
        return violationType;
    }

    public void setViolationType(List<ViolationTypeModel> violationType) {
        this.violationType = violationType;
    }

    @Override
    public String toString() {
        // Lists are joined through their own toString, so elements print through each element's
        // toString, and any unset field prints as null.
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
