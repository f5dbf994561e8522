/*
 * Describes one tool entry as fifteen String fields: name, code, type, logo, jump target and
 * status flags. It carries much of the same data as MyToolDisplayModel, but every flag is text,
 * the logo is named logo rather than logoUrl, and it adds isNew while having no operateCode,
 * isFolder, isSpecialAdd or categoryCode.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;

public class PluginListModel implements Serializable {
    private String pluginName;
    private String pluginCode;
    private String pluginType;
    /**
     * Matches logoUrl in MyToolDisplayModel under a different name.
     */
    private String logo;
    /**
     * This field and the other flag-like ones (isNew, hasPermission, isAuth, addFlag) are Strings.
     * An unset one reads as null rather than false, so any comparison against a text value must
     * cope with null.
     */
    private String isShowSet;
    /**
     * Has no counterpart in MyToolDisplayModel, so any copy into that type drops it.
     */
    private String isNew;
    private String typeId;
    /**
     * jumpType and linkUrl together describe where the tool opens. Both are plain text, and
     * nothing here checks their content.
     */
    private String jumpType;
    private String linkUrl;
    private String hasPermission;
    private String isAuth;
    private String custCodeSeller;
    /**
     * itemCode and custCodeSeller also exist on MyToolDisplayModel with the same names and String
     * type.
     */
    private String itemCode;
    private String addFlag;
    private String suppliers;

    public String getAddFlag() {
        return addFlag;
    }

    public String getCustCodeSeller() {
        return custCodeSeller;
    }

    public String getHasPermission() {
        return hasPermission;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsShowSet() {
        return isShowSet;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getPluginCode() {
        return pluginCode;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginType() {
        return pluginType;
    }

    public String getSuppliers() {
        return suppliers;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAddFlag(String addFlag) {
        this.addFlag = addFlag;
    }

    public void setCustCodeSeller(String custCodeSeller) {
        this.custCodeSeller = custCodeSeller;
    }

    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsShowSet(String isShowSet) {
        this.isShowSet = isShowSet;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPluginCode(String pluginCode) {
        this.pluginCode = pluginCode;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    public void setSuppliers(String suppliers) {
        this.suppliers = suppliers;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order, and a null field shows as 'null' in
        // quotes, for example logo='null' when no logo is set.
        return "PluginListModel{" +
                "pluginName='" + pluginName + '\'' +
                ", pluginCode='" + pluginCode + '\'' +
                ", pluginType='" + pluginType + '\'' +
                ", logo='" + logo + '\'' +
                ", isShowSet='" + isShowSet + '\'' +
                ", isNew='" + isNew + '\'' +
                ", typeId='" + typeId + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", hasPermission='" + hasPermission + '\'' +
                ", isAuth='" + isAuth + '\'' +
                ", custCodeSeller='" + custCodeSeller + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", addFlag='" + addFlag + '\'' +
                ", suppliers='" + suppliers + '\'' +
                '}';
    }
}
