/*
 * Holds one staff sub-account record as a plain serializable value object: account and contact
 * fields, organisation fields, a position number and the list of roles assigned to it. Every field
 * is read and written only through its getter and setter, with no checks, so values stay exactly
 * as set, including null.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean.staff;

import java.io.Serializable;
import java.util.List;

public class SubStaffBean implements Serializable{

    private String accountName;
    private String status;
    private String custNum;
    private String subUserVerifiStatus;
    private String realName;
    private String phoneNo;
    private String userEmail;
    private String orgCode;
    private String orgName;
    private String userName;
    /**
     * Primitive, so it reads 0 until setPos is called, unlike the String fields, which start as
     * null.
     */
    private int pos;

    /**
     * Roles held by this account. The list reference is stored and returned as given, so changes
     * made through the returned list show up in this bean. The elements must be serializable for
     * the bean itself to serialize, and SubStaffJobBean is.
     */
    private List<SubStaffJobBean> roleList;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setSubUserVerifiStatus(String subUserVerifiStatus) {
        this.subUserVerifiStatus = subUserVerifiStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleList(List<SubStaffJobBean> roleList) {
        this.roleList = roleList;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getStatus() {
        return status;
    }

    public String getCustNum() {
        return custNum;
    }

    public String getSubUserVerifiStatus() {
        return subUserVerifiStatus;
    }

    public String getRealName() {
        return realName;
    }

    public List<SubStaffJobBean> getRoleList() {
        return roleList;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
