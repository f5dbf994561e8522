/*
 * Agent account data returned by login, held as String fields plus the String array channals, each
 * with a plain getter and setter and no validation, and a toString that prints them all.
 */
package com.mivaro.mobile.snmessagesdk.model.imlogin;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @注释：登录接口返回实体类
 */
public class LoginUser implements Serializable {
    /**
     * Stays 1L; changing it makes older serialized LoginUser data unreadable, while adding a field
     * keeps old data readable and leaves that field null.
     */
    private static final long serialVersionUID = 1L;

    private String userID;// 坐席用户id
    private String name;// 坐席用户名
    private String loginID;// 工号
    private String userType;// 坐席用户类型
    private String userPhoto;// 坐席用户头像
    private String sessionID;// 每次登录web坐席成功后获取到新的sessionID
    private String commpanyID;// 租户ID
    private String commpanyName;// 公司名称
    private String creatUser;
    private String updateUser;
    /**
     * createTime and updateTime are Strings, so ordering or date arithmetic requires the caller to
     * parse them; nothing here checks a format.
     */
    private String createTime;
    private String updateTime;
    /**
     * maxNum is text as well; parse it before any numeric use, and allow for null, which every
     * field holds after the no-argument constructor.
     */
    private String maxNum;
    private String comment;
    private String department;// 部门
    private String departmentId;//部门id
    private String roleName;
    private String email;
    private String nickName;//坐席昵称
    /**
     * isSnUser is a String flag, compared as text rather than as a boolean.
     */
    private String isSnUser;

    /**
     * Unlike the other fields this is an array; it stays null until setChannals is called.
     */
    private String[] channals;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public LoginUser() {
        super();
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object.
     */
    public String[] getChannals() {
        return channals;
    }

    public String getComment() {
        return comment;
    }

    public String getCommpanyID() {
        return commpanyID;
    }

    public String getCommpanyName() {
        return commpanyName;
    }

    public String getCreatUser() {
        return creatUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEmail() {
        return email;
    }

    public String getIsSnUser() {
        return isSnUser;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show here too.
     */
    public void setChannals(String[] channals) {
        this.channals = channals;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommpanyID(String commpanyID) {
        this.commpanyID = commpanyID;
    }

    public void setCommpanyName(String commpanyName) {
        this.commpanyName = commpanyName;
    }

    public void setCreatUser(String creatUser) {
        this.creatUser = creatUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsSnUser(String isSnUser) {
        this.isSnUser = isSnUser;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's elements, or null when unset; the other fields follow
        // roughly in alphabetical order with departmentId appended last, so output order does not
        // match declaration order.
        return "LoginUser [channals=" + Arrays.toString(channals)
                + ", comment=" + comment + ", commpanyID=" + commpanyID
                + ", commpanyName=" + commpanyName + ", creatUser=" + creatUser
                + ", createTime=" + createTime + ", department=" + department
                + ", email=" + email + ", isSnUser=" + isSnUser + ", loginID="
                + loginID + ", maxNum=" + maxNum + ", name=" + name
                + ", nickName=" + nickName + ", roleName=" + roleName
                + ", sessionID=" + sessionID + ", updateTime=" + updateTime
                + ", updateUser=" + updateUser + ", userID=" + userID
                + ", userPhoto=" + userPhoto + ", userType=" + userType
                + ", departmentId=" + departmentId + "]";
    }

}
