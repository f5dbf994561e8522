/*
 * Holds the reply that CompleteInformationHttp is typed to: a list of GetAdvanceModel reward
 * entries plus flat String fields for error details, yes/no style flags, display texts, completion
 * times and counts. Every value is kept as a String, amounts and flags included, so callers
 * compare or parse them themselves. The class has no logic: each field has one getter and one
 * setter, and none of them checks or converts what it passes through. It is Serializable, as
 * GetAdvanceModel is, so an instance can be serialized whole when the list it holds is a
 * serializable List.
 */
package com.mivaro.msop.ui.information.complete.model.results;

import java.io.Serializable;
import java.util.List;

public class NoviceGrowthModel implements Serializable {

    /**
     * Reward entries in the order the list holds them. This is null until setRewardList is called.
     */
    private List<GetAdvanceModel> rewardList;


    /**
     * Error details sit beside the data fields, not in a wrapper, so a caller reading this object
     * has to look at them before using the rest.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * The is* fields are flags carried as text. This class defines and checks no allowed values
     * for them.
     */
    private String isGetReward;
    private String isRealAuth;
    private String isPay;
    private String isNotary;
    private String payWords;
    private String realAuthWords;
    private String notaryWords;
    private String homeWords;
    private String getRewardGuideWords;
    private String companyName;
    private String isCancelRmind;
    /**
     * Unlike the other fields it starts with a capital letter. Its accessors are still
     * getCancelRmindDays and setCancelRmindDays.
     */
    private String CancelRmindDays;
    /**
     * Text flag. In the activities here, a BaseResult's field of the same name counts as success
     * only when it equals "Y".
     */
    private String returnFlag;
    private String isSalesScope;
    private String isWorkTime;
    /**
     * noCompleteNum and payMoney are numbers held as text. Parsing them, and handling null or
     * non-numeric text, is left to the caller.
     */
    private String noCompleteNum;
    private String payMoney;

    //尚未领取该阶段奖项提醒词
    private String getRewardRemindWords;
    //尚未领取提示按钮文案
    private String getRewardRemindBtnName;
    //认证完成时间
    private String realAuthCompleteTime;
    //公证完成时间
    private String notaryCompleteTime;
    //支付完成时间
    private String payCompleteTime;
    //营业时间提示
    private String workTimeWords;
    //经营范围提示
    private String saleScopeWords;
    //公证文件地址
    private String notaryUrl;

    /**
     * Getters follow, in alphabetical order of their names rather than field order, and after them
     * the setters in the same order.
     */
    public String getCancelRmindDays() {
        return CancelRmindDays;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The name is "get" plus the field getRewardGuideWords, which is why "Get" appears twice. The
     * two getRewardRemind accessors are named the same way.
     */
    public String getGetRewardGuideWords() {
        return getRewardGuideWords;
    }

    public String getGetRewardRemindBtnName() {
        return getRewardRemindBtnName;
    }

    public String getGetRewardRemindWords() {
        return getRewardRemindWords;
    }

    public String getHomeWords() {
        return homeWords;
    }

    public String getIsCancelRmind() {
        return isCancelRmind;
    }

    public String getIsGetReward() {
        return isGetReward;
    }

    public String getIsNotary() {
        return isNotary;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getIsRealAuth() {
        return isRealAuth;
    }

    public String getIsSalesScope() {
        return isSalesScope;
    }

    public String getIsWorkTime() {
        return isWorkTime;
    }

    public String getNoCompleteNum() {
        return noCompleteNum;
    }

    public String getNotaryCompleteTime() {
        return notaryCompleteTime;
    }

    public String getNotaryUrl() {
        return notaryUrl;
    }

    public String getNotaryWords() {
        return notaryWords;
    }

    public String getPayCompleteTime() {
        return payCompleteTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayWords() {
        return payWords;
    }

    public String getRealAuthCompleteTime() {
        return realAuthCompleteTime;
    }

    public String getRealAuthWords() {
        return realAuthWords;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * Returns the stored list reference itself, not a copy, and null if none was set.
     */
    public List<GetAdvanceModel> getRewardList() {
        return rewardList;
    }

    public String getSaleScopeWords() {
        return saleScopeWords;
    }

    public String getWorkTimeWords() {
        return workTimeWords;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without needing "this.".
     */
    public void setCancelRmindDays(String cancelRmindDays) {
        CancelRmindDays = cancelRmindDays;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGetRewardGuideWords(String getRewardGuideWords) {
        this.getRewardGuideWords = getRewardGuideWords;
    }

    public void setGetRewardRemindBtnName(String getRewardRemindBtnName) {
        this.getRewardRemindBtnName = getRewardRemindBtnName;
    }

    public void setGetRewardRemindWords(String getRewardRemindWords) {
        this.getRewardRemindWords = getRewardRemindWords;
    }

    public void setHomeWords(String homeWords) {
        this.homeWords = homeWords;
    }

    public void setIsCancelRmind(String isCancelRmind) {
        this.isCancelRmind = isCancelRmind;
    }

    public void setIsGetReward(String isGetReward) {
        this.isGetReward = isGetReward;
    }

    public void setIsNotary(String isNotary) {
        this.isNotary = isNotary;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setIsRealAuth(String isRealAuth) {
        this.isRealAuth = isRealAuth;
    }

    public void setIsSalesScope(String isSalesScope) {
        this.isSalesScope = isSalesScope;
    }

    public void setIsWorkTime(String isWorkTime) {
        this.isWorkTime = isWorkTime;
    }

    public void setNoCompleteNum(String noCompleteNum) {
        this.noCompleteNum = noCompleteNum;
    }

    public void setNotaryCompleteTime(String notaryCompleteTime) {
        this.notaryCompleteTime = notaryCompleteTime;
    }

    public void setNotaryUrl(String notaryUrl) {
        this.notaryUrl = notaryUrl;
    }

    public void setNotaryWords(String notaryWords) {
        this.notaryWords = notaryWords;
    }

    public void setPayCompleteTime(String payCompleteTime) {
        this.payCompleteTime = payCompleteTime;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayWords(String payWords) {
        this.payWords = payWords;
    }

    public void setRealAuthCompleteTime(String realAuthCompleteTime) {
        this.realAuthCompleteTime = realAuthCompleteTime;
    }

    public void setRealAuthWords(String realAuthWords) {
        this.realAuthWords = realAuthWords;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getRewardList.
     */
    public void setRewardList(List<GetAdvanceModel> rewardList) {
        this.rewardList = rewardList;
    }

    public void setSaleScopeWords(String saleScopeWords) {
        this.saleScopeWords = saleScopeWords;
    }

    public void setWorkTimeWords(String workTimeWords) {
        this.workTimeWords = workTimeWords;
    }
}
