/*
 * Holds one monthly violation summary in private fields behind getters and setters. It has the
 * returnFlag, errorCode and errorMsg trio, counts of violating products and shops, three frequency
 * grades, and counts for urgent fixes, appeals, unapplied downgrades, account limits and
 * punishments. Counts and grades are Strings, so a caller must parse them before any arithmetic,
 * and a field that is never set stays null. toString lists every field in declaration order.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

/**
 * @desc 接口回调的数据model
 */
public class VioSituationModel implements Serializable {
    private String returnFlag;//	成功或失败
    private String errorCode;// 错误码
    private String errorMsg;// 错误信息
    /**
     * The count is kept as text; for example, Integer.parseInt(getVioCountComm()) gives 3 for "3"
     * but throws for null or an empty string.
     */
    private String vioCountComm;//	近一月违规商品数
    private String vioCountShop;//	近一月违规店铺
    private String cPointGrade;//	商品类违规处罚频次等级（依据近一月数据）
    private String sPointGrade;//	服务类违规处罚频次等级（依据近一月数据）
    private String mcPointGrade;//目录政策类违规处罚频次等级（依据近一月数据）
    private String urgentVioCount;//	紧急整改（72小时后失效）
    private String appealCount;//	申诉
    private String applyCount;//	未申请降级
    private String permissCount;//	权限账户限权
    private String punishCount;//	处罚中心


    /**
     * returnFlag is stored as given; this class does not tie errorCode or errorMsg to it.
     */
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

    public String getVioCountComm() {
        return vioCountComm;
    }

    public void setVioCountComm(String vioCountComm) {
        this.vioCountComm = vioCountComm;
    }

    public String getVioCountShop() {
        return vioCountShop;
    }

    public void setVioCountShop(String vioCountShop) {
        this.vioCountShop = vioCountShop;
    }

    /**
     * The accessor names keep the field's leading lowercase letter, getcPointGrade rather than
     * getCPointGrade, so callers must use this exact spelling.
     */
    public String getcPointGrade() {
        return cPointGrade;
    }

    public void setcPointGrade(String cPointGrade) {
        this.cPointGrade = cPointGrade;
    }

    /**
     * The same spelling rule holds here: getsPointGrade, with a lowercase s.
     */
    public String getsPointGrade() {
        return sPointGrade;
    }

    public void setsPointGrade(String sPointGrade) {
        this.sPointGrade = sPointGrade;
    }

    public String getMcPointGrade() {
        return mcPointGrade;
    }

    public void setMcPointGrade(String mcPointGrade) {
        this.mcPointGrade = mcPointGrade;
    }

    /**
     * Returned exactly as stored; text such as "0" is still a non-null value, distinct from an
     * unset field.
     */
    public String getUrgentVioCount() {
        return urgentVioCount;
    }

    public void setUrgentVioCount(String urgentVioCount) {
        this.urgentVioCount = urgentVioCount;
    }

    public String getAppealCount() {
        return appealCount;
    }

    public void setAppealCount(String appealCount) {
        this.appealCount = appealCount;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getPermissCount() {
        return permissCount;
    }

    public void setPermissCount(String permissCount) {
        this.permissCount = permissCount;
    }

    public String getPunishCount() {
        return punishCount;
    }

    public void setPunishCount(String punishCount) {
        this.punishCount = punishCount;
    }

    @Override
    public String toString() {
        // Strings print quoted and null ones as 'null', e.g. appealCount='null' for an unset
        // count.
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
