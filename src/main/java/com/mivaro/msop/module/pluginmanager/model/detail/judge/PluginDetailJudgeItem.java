/*
 * Holds one review entry as plain string fields, each with a getter and setter. The fields cover
 * the rating parts, the review text, a reply, a timestamp and the reviewer's account.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.judge;

import java.io.Serializable;

/**
 * 功能描述：商店插件评论
 *
 */
public class PluginDetailJudgeItem implements Serializable {

    private String consistentDesc; //描述相符
    private String estimateContent; //评价内容
    private String estimateReply; //商家回复
    /**
     * The time is kept as raw text with no format imposed, so ordering or comparing entries by it
     * needs parsing first.
     */
    private String estimateTime;
    private String professional; //专业水平
    /**
     * The overall score sits next to the three part ratings as separate text. Nothing here derives
     * it from them or checks its range.
     */
    private String score;
    private String serviceAttitude; //服务态度
    /**
     * Null until set, like every field in this class, so anything displaying it must handle that
     * case.
     */
    private String userAccount;

    public String getConsistentDesc() {
        return consistentDesc;
    }

    public String getEstimateContent() {
        return estimateContent;
    }

    public String getEstimateReply() {
        return estimateReply;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public String getProfessional() {
        return professional;
    }

    public String getScore() {
        return score;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setConsistentDesc(String consistentDesc) {
        this.consistentDesc = consistentDesc;
    }

    public void setEstimateContent(String estimateContent) {
        this.estimateContent = estimateContent;
    }

    public void setEstimateReply(String estimateReply) {
        this.estimateReply = estimateReply;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
