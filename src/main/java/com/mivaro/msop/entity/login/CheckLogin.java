/*
 * Holds the result of a login and version check: a result flag, session token and customer number,
 * then the update prompt (title, description, time, address, version, forced or not), the app
 * type, and the user's role, supplier and o2o settings. Every field is a String, including the Y/N
 * flags and the ssl true/false switch, so nothing here parses or checks those values, and callers
 * compare them as text. The object is filled and read through its getters and setters and travels
 * inside LoginBody.
 */
package com.mivaro.msop.entity.login;

import java.io.Serializable;

/**
 * 版本检查返回结果
 */
public class CheckLogin implements Serializable{
    /**
     * 查询结果  Y：成功
     */
    private String result;
    /**
     * token
     */
    private String token;
    /**
     * custnum
     */
    private String custnum;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 是否需要更新 Y/N
     */
    private String isNeedUpdate;
    /**
     * 标题
     */
    private String title;
    /**
     * 更新版本信息描述
     */
    private String desc;
    /**
     * 更新时间
     */
    private String updatetime;
    /**
     * 是否强制更新 Y/N
     */
    private String isForceupdate;

    /**
     * 更新地址
     */
    private String updateurl;
    /**
     * 应用类型 1：安卓应用 2：苹果应用
     */
    private String appType;

    /**
     版本号
     */
    private String version;

    /**
     * 3 代表 o2o 门店
     */
    private String supplierType;
    /**
     * 该字段用来判断 角色
     */
    private String roleType;

    /**
     * 用户的 o2o 权限
     */
    private String o2oFlag;

    /**
     * 判断该用户访问使用 https 还是 http  true 为 https   false 为 http
     */
    private String ssl;
    /**
     *  供应商编码 供应商 ID
     */
    private String supplierCode;


    /**
     * Fixed serial version, so serialized instances stay readable after fields are added; changing
     * this number makes earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4905490168827585736L;

    public String getAppType() {
        return appType;
    }

    public String getCustnum() {
        return custnum;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Y/N as text and null when never set, so compare with "Y".equals(getIsForceupdate()) rather
     * than calling equals on the result.
     */
    public String getIsForceupdate() {
        return isForceupdate;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getO2oFlag() {
        return o2oFlag;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only the text "Y" is documented as success; this class gives no meaning to other values or
     * to null.
     */
    public String getResult() {
        return result;
    }

    public String getRoleType() {
        return roleType;
    }

    /**
     * Returns the text "true" or "false" per the field note, not a boolean, so picking https needs
     * something like "true".equals(getSsl()); a null or any other text matches neither.
     */
    public String getSsl() {
        return ssl;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    /**
     * Compare as text; "3" marks an o2o store per the field note, and other codes pass through
     * unchanged.
     */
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

    public void setIsForceupdate(String isForceupdate) {
        this.isForceupdate = isForceupdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setO2oFlag(String o2oFlag) {
        this.o2oFlag = o2oFlag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Includes every field verbatim, token and phone too, with nulls printed as 'null' inside
        // the quotes.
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
                ", roleType='" + roleType + '\'' +
                ", o2oFlag='" + o2oFlag + '\'' +
                ", ssl='" + ssl + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                '}';
    }
}
