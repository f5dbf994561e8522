/*
 * Serializable holder for one entry of the user's plugin list, with every value, including the
 * flag-like and date fields, kept as a string. The accessors only store and return fields, with no
 * parsing, defaults or validation, so each field is null until set.
 */
package com.mivaro.msop.pluginmanager.model.categroy;

import java.io.Serializable;

/**
 * All fields are Strings, which are serializable, so an instance can be written whole by Java
 * serialization, for example as a Serializable extra in an Android Bundle.
 */
public class PluginMineItem implements Serializable {

    //我的插件id
    private String id;
    //插件icon
    private String logo;
    /**
     * PluginController.addMyPlugin sends a value under this same key only when pluginType is "0".
     */
    private String pluginTypeCode;
    //是否更新
    private String isNew;
    //插件名称
    private String pluginName;
    private String reqUrl;
    //插件菜单code
    private String menucode;
    //是否已安装
    private String isInstall;
    //插件类型
    private String pluginType;
    //卖家编码
    private String sellerCode;
    //是否过期
    private String isOverdue;
    //过期时间
    private String failureDate;
    private String releaseId;

    /**
     * The id and pluginType keys here match the keys addMyPlugin and removeMyPlugin send.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPluginTypeCode() {
        return pluginTypeCode;
    }

    public void setPluginTypeCode(String pluginTypeCode) {
        this.pluginTypeCode = pluginTypeCode;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getMenucode() {
        return menucode;
    }

    public void setMenucode(String menucode) {
        this.menucode = menucode;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getPluginType() {
        return pluginType;
    }

    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    /**
     * failureDate is an unparsed string, so any date format or comparison logic lies with the
     * caller.
     */
    public String getFailureDate() {
        return failureDate;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }
}
