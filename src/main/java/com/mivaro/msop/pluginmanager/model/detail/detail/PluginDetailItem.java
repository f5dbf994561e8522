/*
 * Serializable holder for the detail of one service: names, links, a price pair and rating values,
 * all as strings. Getters and setters only store and return fields; prices and scores are never
 * parsed here, so any numeric use, comparison or formatting happens in the caller.
 */
package com.mivaro.msop.pluginmanager.model.detail.detail;

import java.io.Serializable;

public class PluginDetailItem implements Serializable {
    private String serverName;  //服务名称
    private String serverIconUrl;  //服务icon
    private String serverSummary;  //服务简介
    private String serverDetailUrl;  //详情信息链接
    private String serverTutorialsUrl;  //教程链接
    /**
     * lowPrice and higePrice are independent strings; nothing here keeps lowPrice no greater than
     * higePrice.
     */
    private String lowPrice;  //低价
    private String higePrice;  //高价
    /**
     * Held apart from the three rating fields below; no link between them is computed here.
     */
    private String scores;
    /**
     * These three rating names also appear on PluginDetailJudgeItem, one set per review, but no
     * value is copied or averaged between the classes here.
     */
    private String consistentDesc;  //相符描述
    private String professional;  //专业程度
    private String serviceAttitude;  //服务态度


    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerIconUrl() {
        return serverIconUrl;
    }

    public void setServerIconUrl(String serverIconUrl) {
        this.serverIconUrl = serverIconUrl;
    }

    public String getServerSummary() {
        return serverSummary;
    }

    public void setServerSummary(String serverSummary) {
        this.serverSummary = serverSummary;
    }

    public String getServerDetailUrl() {
        return serverDetailUrl;
    }

    public void setServerDetailUrl(String serverDetailUrl) {
        this.serverDetailUrl = serverDetailUrl;
    }

    public String getServerTutorialsUrl() {
        return serverTutorialsUrl;
    }

    public void setServerTutorialsUrl(String serverTutorialsUrl) {
        this.serverTutorialsUrl = serverTutorialsUrl;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Accessor names follow the field spelling higePrice, so renaming the field means renaming
     * both methods and every caller.
     */
    public String getHigePrice() {
        return higePrice;
    }

    public void setHigePrice(String higePrice) {
        this.higePrice = higePrice;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getConsistentDesc() {
        return consistentDesc;
    }

    public void setConsistentDesc(String consistentDesc) {
        this.consistentDesc = consistentDesc;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }
}
