/*
 * Serializable record of one plugin entry with thirteen String fields and a plain getter and
 * setter for each; no field is parsed or validated, so dates, flags and codes are kept exactly as
 * text.
 */
package com.mivaro.msop.module.pluginmanager.model.categroy;

import java.io.Serializable;

public class PluginMineItem implements Serializable {
    /**
     * Kept as a string; any date comparison needs the caller to parse it first.
     */
    private String failureDate;
    /**
     * id, pluginType and pluginTypeCode share names with the values PluginController.addPlugin
     * sends; removePlugin sends only id and pluginType.
     */
    private String id;
    /**
     * isInstall, isNew and isOverdue are strings, not booleans, so tests on them must compare
     * their text.
     */
    private String isInstall;
    private String isNew;
    private String isOverdue;
    private String logo;
    private String menucode;
    private String pluginName;
    private String pluginType;
    private String pluginTypeCode;
    private String releaseId;
    private String reqUrl;
    private String sellerCode;

    public String getFailureDate() {
        return failureDate;
    }

    public String getId() {
        return id;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public String getLogo() {
        return logo;
    }

    public String getMenucode() {
        return menucode;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginType() {
        return pluginType;
    }

    public String getPluginTypeCode() {
        return pluginTypeCode;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenucode(String menucode) {
        this.menucode = menucode;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    public void setPluginTypeCode(String pluginTypeCode) {
        this.pluginTypeCode = pluginTypeCode;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }
}
