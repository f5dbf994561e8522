/*
 * Holds one tool entry for display: its name, code, logo, type, jump target and several status
 * flags, plus a folder marker so the same type can also stand for a folder. It is a plain bean
 * with no logic. Every field starts as null, false or 0 until a setter runs, and toString prints
 * all eighteen fields.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;

public class MyToolDisplayModel implements Serializable {

    private String logoUrl;               //图标URL

    private String pluginName;            //工具名称

    /**
     * This is a plain int, so an entry whose state was never set reads as 0 rather than null, and
     * callers cannot tell an unset value from a real 0.
     */
    private int operateCode;              //工具开通的状态

    private String pluginType;            //类型

    /**
     * Kept as text rather than a boolean, so an unset value reads as null and any check must
     * compare strings and allow for null.
     */
    private String addFlag;

    /**
     * Because the accessors are isFolder() and setFolder(), JavaBean naming exposes this as a
     * property called folder.
     */
    private boolean isFolder;             //是否是文件夹

    private String pluginCode;              //工具编码

    private String isShowSet;               //是否显示设置

    /**
     * A primitive boolean, unlike the String flags around it, so it defaults to false.
     */
    private boolean isSpecialAdd;


    private String typeId;            //应用类型编码

    private String jumpType;    //工具跳转类型

    private String linkUrl;    //工具跳转的URL

    /**
     * Like isShowSet and isAuth, this is a String flag whose null means unset.
     */
    private String hasPermission;    //判断有没有权限访问


    public String getAddFlag() {
        return addFlag;
    }

    public String getCategoryCode() {
        return categoryCode;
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

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getOperateCode() {
        return operateCode;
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

    /**
     * Returns the raw field with no default applied, so an entry built without calling setFolder
     * reads as a non-folder.
     */
    public boolean isFolder() {
        return isFolder;
    }

    public boolean isSpecialAdd() {
        return isSpecialAdd;
    }

    public void setAddFlag(String addFlag) {
        this.addFlag = addFlag;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCustCodeSeller(String custCodeSeller) {
        this.custCodeSeller = custCodeSeller;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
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

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOperateCode(int operateCode) {
        this.operateCode = operateCode;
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

    public void setSpecialAdd(boolean specialAdd) {
        isSpecialAdd = specialAdd;
    }

    public void setSuppliers(String suppliers) {
        this.suppliers = suppliers;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields, and a null String shows inside quotes. For example, a model
        // with only pluginName set to A yields logoUrl='null', pluginName='A', operateCode=0,
        // isFolder=false, and so on.
        return "MyToolDisplayModel{" +
                "logoUrl='" + logoUrl + '\'' +
                ", pluginName='" + pluginName + '\'' +
                ", operateCode=" + operateCode +
                ", pluginType='" + pluginType + '\'' +
                ", addFlag='" + addFlag + '\'' +
                ", isFolder=" + isFolder +
                ", pluginCode='" + pluginCode + '\'' +
                ", isShowSet='" + isShowSet + '\'' +
                ", isSpecialAdd=" + isSpecialAdd +
                ", typeId='" + typeId + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", hasPermission='" + hasPermission + '\'' +
                ", isAuth='" + isAuth + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", custCodeSeller='" + custCodeSeller + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", suppliers='" + suppliers + '\'' +
                '}';
    }

    /**
     * This field and the four after it are declared below toString. Java allows members in any
     * order, so the accessors above still compile against them.
     */
    private String isAuth;//是否认证

    private String itemCode;

    private String custCodeSeller;

    private String categoryCode;

    private String suppliers; //工具厂商编码


}
