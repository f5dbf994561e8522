/*
 * Holds one summary of violation penalties with a success flag, an error code and message, and a
 * set of counts and point scores. Every value, numeric counts included, is kept as a String
 * exactly as set, so any arithmetic or ordering needs parsing by the caller, who must also handle
 * null or non-numeric text. Beyond accessors and toString there is no logic. The bean is nested
 * inside VioSituationResult.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 违规处罚概况
 */

public class VioSituationModel implements Serializable {
    /**
     * Compared as text, so any value other than the two noted, null included, matches neither
     * case.
     */
    private String returnFlag;//是否成功标识（0：失败，1：成功）
    private String errorCode;//错误编码
    private String errorMsg;//错误描述
    /**
     * Counts are Strings, so compared as text "10" sorts before "9"; parse with Integer.parseInt
     * before ordering or summing.
     */
    private String vioCountComm;//商品违规总数-自营
    private String vioCountShop;//品违规总数-汇佳
    /**
     * Grades share the String form of the counts, and nothing here checks that they are numeric.
     */
    private String cPointGrade;//损害客户利益违规积分
    private String sPointGrade;//店铺运营基础管理违规积分
    private String mcPointGrade;//重大违规概率
    private String urgentVioCount;//紧急关闭违规次数
    private String appealCount;//平台介入申诉次数
    private String applyCount;//待申请消保次数
    private String permissCount;//许可服务中断天数
    private String punishCount;//连续处罚天数

    public String getAppealCount() {
        return appealCount;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMcPointGrade() {
        return mcPointGrade;
    }

    public String getPermissCount() {
        return permissCount;
    }

    public String getPunishCount() {
        return punishCount;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getUrgentVioCount() {
        return urgentVioCount;
    }

    public String getVioCountComm() {
        return vioCountComm;
    }

    public String getVioCountShop() {
        return vioCountShop;
    }

    /**
     * The getter keeps the lowercase c after get because the field's second letter is uppercase;
     * JavaBeans introspection maps getcPointGrade to property cPointGrade, while getCPointGrade
     * would map to CPointGrade.
     */
    public String getcPointGrade() {
        return cPointGrade;
    }

    /**
     * Same naming rule as getcPointGrade, applied to sPointGrade.
     */
    public String getsPointGrade() {
        return sPointGrade;
    }

    public void setAppealCount(String appealCount) {
        this.appealCount = appealCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMcPointGrade(String mcPointGrade) {
        this.mcPointGrade = mcPointGrade;
    }

    public void setPermissCount(String permissCount) {
        this.permissCount = permissCount;
    }

    public void setPunishCount(String punishCount) {
        this.punishCount = punishCount;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setUrgentVioCount(String urgentVioCount) {
        this.urgentVioCount = urgentVioCount;
    }

    public void setVioCountComm(String vioCountComm) {
        this.vioCountComm = vioCountComm;
    }

    public void setVioCountShop(String vioCountShop) {
        this.vioCountShop = vioCountShop;
    }

    /**
     * Setter names follow the same lowercase rule; renaming either pair changes the property name
     * that bean tools see.
     */
    public void setcPointGrade(String cPointGrade) {
        this.cPointGrade = cPointGrade;
    }

    public void setsPointGrade(String sPointGrade) {
        this.sPointGrade = sPointGrade;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes, so an unset field prints as 'null'.
        return "VioSituationModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", vioCountComm='" + vioCountComm + '\'' +
                ", vioCountShop='" + vioCountShop + '\'' +
                ", cPointGrade='" + cPointGrade + '\'' +
                ", sPointGrade='" + sPointGrade + '\'' +
                ", mcPointGrade='" + mcPointGrade + '\'' +
                ", urgentVioCount='" + urgentVioCount + '\'' +
                ", appealCount='" + appealCount + '\'' +
                ", applyCount='" + applyCount + '\'' +
                ", permissCount='" + permissCount + '\'' +
                ", punishCount='" + punishCount + '\'' +
                '}';
    }
}
