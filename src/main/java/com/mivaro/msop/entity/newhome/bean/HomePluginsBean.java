/*
 * A plug-in entry for the mixed grid, made of sixteen string fields. Fourteen of them have
 * setters, so an entry can be built or changed in code, while isNew and isCanDelete can only
 * arrive through deserialization or reflection. getItemType reports TYPE_HOME_BEAN, which is what
 * separates this entry from a HomePluginClassifyBean in the same grid. No field is checked or
 * derived from another; each accessor simply reads or writes its own field.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * A plug-in of the home grid: its code (CJxxxx) picks the screen that NewHomeUtil opens.
 */
public class HomePluginsBean implements Serializable, HomePluginMultiBean {
    private String id;
    private String code;
    private String name;
    private String logo;
    private String type;
    /**
     * pluginType, pluginCode and pluginName sit beside type, code and name; nothing here copies
     * between the two sets, so each field must be set on its own.
     */
    private String pluginType;
    private String pluginCode;
    private String pluginName;
    private String linkUrl;
    private String itemCode;
    /**
     * custCodeSeller and suppliers are single plain strings; no splitting or parsing of their
     * contents happens here.
     */
    private String custCodeSeller;
    private String suppliers;
    /**
     * hasPermission and isAuth are strings, not booleans, so their meaning rests entirely on the
     * text that arrives in them.
     */
    private String hasPermission;
    private String isAuth;
    private String isNew;
    private String isCanDelete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPluginType() {
        return pluginType;
    }

    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    public String getPluginCode() {
        return pluginCode;
    }

    public void setPluginCode(String pluginCode) {
        this.pluginCode = pluginCode;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCustCodeSeller() {
        return custCodeSeller;
    }

    public void setCustCodeSeller(String custCodeSeller) {
        this.custCodeSeller = custCodeSeller;
    }

    public String getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(String suppliers) {
        this.suppliers = suppliers;
    }

    public String getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsNew() {
        return isNew;
    }

    /**
     * Read-only: there is no setter, so an entry built in code keeps null here.
     */
    public String getIsCanDelete() {
        return isCanDelete;
    }

    /**
     * Always TYPE_HOME_BEAN, unlike the TYPE_HOME_CATE reported by HomePluginClassifyBean.
     */
    @Override
    public int getItemType() {
        return TYPE_HOME_BEAN;
    }
}
