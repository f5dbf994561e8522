/*
 * Holds the login check details that LoginBody wraps inside the sn_body part of a login result,
 * from session token and customer number to update prompts, supplier and store details, growth
 * stage and a nested ShopInfoBean. Every value except shopInfo is a plain String, including fields
 * named like flags such as isNeedUpdate and isForceupdate, so callers compare text rather than
 * booleans. The class only stores values: getters and setters read and write fields directly with
 * no checks, and toString dumps the whole state.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

public class CheckLogin implements Serializable
{
    /**
     * Changing this number makes previously serialized CheckLogin instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4905490168827585736L;
    /**
     * No field carries a Gson annotation, so under a default Gson setup each JSON key must equal
     * the field name exactly, including case as in isForceupdate and updatetime.
     */
    private String result;
    private String token;
    private String custnum;
    private String phone;
    /**
     * isNeedUpdate, title, desc, updatetime, isForceupdate and updateurl are stored as received,
     * and this class does not relate them, so any check such as whether a forced update comes with
     * an updateurl is up to callers.
     */
    private String isNeedUpdate;
    private String title;
    private String desc;
    private String updatetime;
    private String isForceupdate;
    private String updateurl;
    private String appType;
    private String version;
    /**
     * supplierType, msopSupplierType and roleType are independent strings; nothing here keeps them
     * consistent with one another.
     */
    private String supplierType;
    private String msopSupplierType;
    private String roleType;
    private String o2oFlag;
    private String ssl;
    private String supplierCode;
    private String userType;

    /**
     * This shopName is distinct from shopInfo.getShopName(); the two can differ, or one can be
     * null, since each is set separately.
     */
    private String shopName;
    //门店名称
    private String storeName;
    //门店编码
    private String storeCode;
    //用户名称
    private String userName;
    //服务商信息
    private String squareSupplier;
    /**
     * growthStage, growthStagePic and growthStageWords are held as text; growthStagePic is stored
     * as given, not checked as a link.
     */
    private String growthStage;
    private String growthStagePic;
    private String growthStageWords;
    /**
     * Separate from phone; the two fields are set and read independently, so filling one leaves
     * the other null.
     */
    private String phoneNo;
    /**
     * Nested object that stays null when not set, so check it before calling getShopCode or
     * getShopName.
     */
    private ShopInfoBean shopInfo;

    public String getAppType() {
        return appType;
    }

    public String getCustnum() {
        return custnum;
    }

    public String getDesc() {
        return desc;
    }

    public String getGrowthStage() {
        return growthStage;
    }

    public String getGrowthStagePic() {
        return growthStagePic;
    }

    public String getGrowthStageWords() {
        return growthStageWords;
    }

    /**
     * Returns the raw text; compare it as a string, since no boolean conversion happens here.
     */
    public String getIsForceupdate() {
        return isForceupdate;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getMsopSupplierType() {
        return msopSupplierType;
    }

    public String getO2oFlag() {
        return o2oFlag;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getResult() {
        return result;
    }

    public String getRoleType() {
        return roleType;
    }

    /**
     * Returns the stored ShopInfoBean instance itself, so changes made through it show up in this
     * object.
     */
    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSquareSupplier() {
        return squareSupplier;
    }

    public String getSsl() {
        return ssl;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getVersion() {
        return version;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCustnum(String custnum) {
        this.custnum = custnum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGrowthStage(String growthStage) {
        this.growthStage = growthStage;
    }

    public void setGrowthStagePic(String growthStagePic) {
        this.growthStagePic = growthStagePic;
    }

    public void setGrowthStageWords(String growthStageWords) {
        this.growthStageWords = growthStageWords;
    }

    public void setIsForceupdate(String isForceupdate) {
        this.isForceupdate = isForceupdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setMsopSupplierType(String msopSupplierType) {
        this.msopSupplierType = msopSupplierType;
    }

    public void setO2oFlag(String o2oFlag) {
        this.o2oFlag = o2oFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * Stores the reference as given; no copy is made.
     */
    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSquareSupplier(String squareSupplier) {
        this.squareSupplier = squareSupplier;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overwrites the token with no validation; null is accepted.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, token included, with 'null' for unset strings
        // and the nested shop through ShopInfoBean.toString, or shopInfo=null when unset.
        return "CheckLogin{" +
                "result='" + result + '\'' +
                ", token='" + token + '\'' +
                ", custnum='" + custnum + '\'' +
                ", phone='" + phone + '\'' +
                ", isNeedUpdate='" + isNeedUpdate + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", isForceupdate='" + isForceupdate + '\'' +
                ", updateurl='" + updateurl + '\'' +
                ", appType='" + appType + '\'' +
                ", version='" + version + '\'' +
                ", supplierType='" + supplierType + '\'' +
                ", msopSupplierType='" + msopSupplierType + '\'' +
                ", roleType='" + roleType + '\'' +
                ", o2oFlag='" + o2oFlag + '\'' +
                ", ssl='" + ssl + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", userType='" + userType + '\'' +
                ", shopName='" + shopName + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", userName='" + userName + '\'' +
                ", squareSupplier='" + squareSupplier + '\'' +
                ", growthStage='" + growthStage + '\'' +
                ", growthStagePic='" + growthStagePic + '\'' +
                ", growthStageWords='" + growthStageWords + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", shopInfo=" + shopInfo +
                '}';
    }
}
