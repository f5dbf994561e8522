/*
 * Holds one plugin entry of the user's plugin list, with a getter and setter for each field. Every
 * field, including dates and yes/no style flags, is a String. No value is checked, parsed or
 * defaulted here, so callers read the raw text and must handle nulls themselves.
 */
package com.mivaro.msop.module.plug.homepage.model.mypluginlist;

import java.io.Serializable;

/**
 * 我的插件列表子数据
 */
public class AppMyPluginListSubBody implements Serializable{

    /**
     * Kept as text with no parsing, so its format is whatever the response carries.
     */
    private String failureDate;
    /**
     * Flags such as isAuth, isNew, isInstall, isOverdue and hasPermission are Strings, not
     * booleans. A missing value therefore stays null instead of false, so compare with the
     * constant on the left, as the fragment does with returnFlag.
     */
    private String isAuth;
    private String type;
    private String id;
    private String isNew;
    private String sellerCode;
    /**
     * Stored exactly as received, with no check that it forms a valid URL.
     */
    private String reqUrl;
    private String pluginName;
    private String hasPermission;
    private String pluginTypeCode;
    private String isInstall;
    private String isOverdue;
    private String pluginType;
    private String logo;
    private String releaseId;
    /**
     * The lower-case c carries into getMenucode and setMenucode, so renaming the field means
     * renaming both accessors. Where responses map by field name, it also changes which key fills
     * the field.
     */
    private String menucode;

    public String getFailureDate() {
        return failureDate;
    }

    public String getHasPermission() {
        return hasPermission;
    }

    public String getId() {
        return id;
    }

    public String getIsAuth() {
        return isAuth;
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

    public String getType() {
        return type;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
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

    public void setType(String type) {
        this.type = type;
    }

}
