/*
 * Serializable holder for one plugin entry, made of eleven String properties, each with a plain
 * getter and setter and no validation, defaults or derived values.
 */
package com.mivaro.msop.pluginmanager.model.plugins;

import java.io.Serializable;

/**
 * Serializable, with only String fields, so an instance can be put whole into a Bundle or Intent
 * extra.
 */
public class PluginItem implements Serializable {
    private String serverName;          // 服务名称
    private String serverId;            // 服务id
    private String serverIconUrl;       // 服务图标地址
    /**
     * Kept as text, so any numeric reading or formatting is left to whoever reads it.
     */
    private String score;
    private String buttonName;
    private String redirectType;        // 跳转流程
    /**
     * A String rather than a boolean, and no flag values are checked here, so callers must agree
     * on the accepted text.
     */
    private String isFreeTry;
    private String releaseId;
    private String releaseName;
    /**
     * Also text, so a count of days is not parsed or range-checked in this class.
     */
    private String freeDay;             // 免费试用
    /**
     * Stored as given, with no URL validation or normalising.
     */
    private String serverUserUrl;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerIconUrl() {
        return serverIconUrl;
    }

    public void setServerIconUrl(String serverIconUrl) {
        this.serverIconUrl = serverIconUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getIsFreeTry() {
        return isFreeTry;
    }

    public void setIsFreeTry(String isFreeTry) {
        this.isFreeTry = isFreeTry;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getFreeDay() {
        return freeDay;
    }

    public void setFreeDay(String freeDay) {
        this.freeDay = freeDay;
    }

    public String getServerUserUrl() {
        return serverUserUrl;
    }

    public void setServerUserUrl(String serverUserUrl) {
        this.serverUserUrl = serverUserUrl;
    }
}
