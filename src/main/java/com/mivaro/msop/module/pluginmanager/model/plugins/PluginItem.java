/*
 * Holds one entry of the plugin list as twelve string fields, each with a plain getter and setter.
 * Identifiers, display text, URLs, trial settings and a score all stay as text, so the caller must
 * interpret any flag or count. Every field is null until it is set.
 */
package com.mivaro.msop.module.pluginmanager.model.plugins;

import java.io.Serializable;

public class PluginItem implements Serializable {

    private String buttonName;
    /**
     * A count kept as text, so it must be parsed before arithmetic: in Java, "7" + 1 yields "71",
     * not 8.
     */
    private String freeDay;
    /**
     * A string rather than a boolean, so its accepted values are not fixed by this class and it
     * can only be compared as text.
     */
    private String isFreeTry;
    /**
     * Plain text with no fixed set of values, and this class never branches on it.
     */
    private String redirectType;
    private String releaseId;
    private String releaseName;
    private String score;
    private String sellerCode;
    private String serverIconUrl;
    /**
     * An identifier kept as text, so leading zeros and non-digit characters pass through
     * unchanged.
     */
    private String serverId;
    private String serverName;
    private String serverUserUrl;

    public String getButtonName() {
        return buttonName;
    }

    public String getFreeDay() {
        return freeDay;
    }

    public String getIsFreeTry() {
        return isFreeTry;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getScore() {
        return score;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getServerIconUrl() {
        return serverIconUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerUserUrl() {
        return serverUserUrl;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setFreeDay(String freeDay) {
        this.freeDay = freeDay;
    }

    public void setIsFreeTry(String isFreeTry) {
        this.isFreeTry = isFreeTry;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public void setServerIconUrl(String serverIconUrl) {
        this.serverIconUrl = serverIconUrl;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerUserUrl(String serverUserUrl) {
        this.serverUserUrl = serverUserUrl;
    }
}
