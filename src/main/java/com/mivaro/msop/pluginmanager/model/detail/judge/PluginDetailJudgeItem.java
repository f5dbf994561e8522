/*
 * Serializable holder for one review of a service: reviewer, score, time, text, reply and three
 * rating values, all as strings with plain accessors and no checks.
 */
package com.mivaro.msop.pluginmanager.model.detail.judge;

import java.io.Serializable;

public class PluginDetailJudgeItem implements Serializable {
    private String userAccount;  //用户名
    /**
     * score is a separate string from the three ratings below; nothing here derives one from the
     * others.
     */
    private String score;  //评分
    /**
     * estimateTime is not parsed, so sorting reviews by time needs parsing by the caller.
     */
    private String estimateTime;  //评论时间
    private String estimateContent;  //评论内容
    /**
     * estimateReply stays null when never set, so callers reading it must handle null.
     */
    private String estimateReply;  //评论回复
    private String consistentDesc;  //相符描述
    private String professional;  //专业程度
    private String serviceAttitude;  //服务态度

    public String getConsistentDesc() {
        return consistentDesc;
    }

    public void setConsistentDesc(String consistentDesc) {
        this.consistentDesc = consistentDesc;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEstimateContent() {
        return estimateContent;
    }

    public void setEstimateContent(String estimateContent) {
        this.estimateContent = estimateContent;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getEstimateReply() {
        return estimateReply;
    }

    public void setEstimateReply(String estimateReply) {
        this.estimateReply = estimateReply;
    }
}
