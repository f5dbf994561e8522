/*
 * Stores the fields of one plugin's detail entry, all as strings, with a plain getter and setter
 * per field and no parsing or checks. Prices, scores and rating figures therefore arrive and leave
 * as text, and any numeric use falls to the caller.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.detail;

import java.io.Serializable;

public class PluginDetailItem implements Serializable {

    private String consistentDesc;
    /**
     * The getter and setter use this same spelling, so any tool that binds by bean property names
     * sees the property as higePrice.
     */
    private String higePrice;
    /**
     * A string like higePrice. Nothing here checks that it is not above higePrice, so comparing
     * the two means parsing both first.
     */
    private String lowPrice;
    private String professional; //专业水平
    /**
     * Text, not a number, so a value such as "4.5" must be parsed before use. Null or non-numeric
     * text reaches the caller unchanged.
     */
    private String scores;
    /**
     * This and the other two URL fields are held as raw strings with no format check.
     */
    private String serverDetailUrl;
    private String serverIconUrl;
    private String serverName;
    private String serverSummary;
    private String serverTutorialsUrl;
    private String serviceAttitude; //服务态度

    public String getConsistentDesc() {
        return consistentDesc;
    }

    public String getHigePrice() {
        return higePrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getProfessional() {
        return professional;
    }

    public String getScores() {
        return scores;
    }

    public String getServerDetailUrl() {
        return serverDetailUrl;
    }

    public String getServerIconUrl() {
        return serverIconUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerSummary() {
        return serverSummary;
    }

    public String getServerTutorialsUrl() {
        return serverTutorialsUrl;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setConsistentDesc(String consistentDesc) {
        this.consistentDesc = consistentDesc;
    }

    public void setHigePrice(String higePrice) {
        this.higePrice = higePrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setServerDetailUrl(String serverDetailUrl) {
        this.serverDetailUrl = serverDetailUrl;
    }

    public void setServerIconUrl(String serverIconUrl) {
        this.serverIconUrl = serverIconUrl;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerSummary(String serverSummary) {
        this.serverSummary = serverSummary;
    }

    public void setServerTutorialsUrl(String serverTutorialsUrl) {
        this.serverTutorialsUrl = serverTutorialsUrl;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }
}
