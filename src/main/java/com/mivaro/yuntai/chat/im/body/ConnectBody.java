/*
 * Carries the fields sent when a connection is opened, as a mutable bean that Gson reads and
 * writes through its @Expose fields. Five fields start with fixed string defaults: deviceType "3",
 * role "2", mobileType "2", commanyID "-1" and connFrom "2". userID, sessionID, nickName,
 * userState and deviceId stay null until set. Setters store their argument unchanged with no
 * checks, so passing null replaces a default, and a Gson instance without serializeNulls then
 * leaves that key out of the JSON.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ConnectBody implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding a method does not make older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 2277277613751474560L;


    /**
     * userID and sessionID have no default and stay null until set, and toString then prints them
     * as null.
     */
    @Expose
    private String userID;
    @Expose
    private String sessionID;
    /**
     *
     * 3为安卓用户
     */
    @Expose
    private String deviceType = "3";
    /**
     * 	客户为2
     */
    @Expose
    private String role = "2";
    /**
     *2为安卓
     */

    @Expose
    private String mobileType = "2";
    /**
     * 非必须字段
     */
    @Expose
    private String commanyID = "-1";
    @Expose
    private String nickName;
    @Expose
    private String userState;

    /**
     * 客户端平台标识
     * [1:ios  2:android]
     */
    @Expose
    private String connFrom = "2";
    /**
     * 设备Id
     */
    @Expose
    private String deviceId;

    public String getCommanyID() {
        return this.commanyID;
    }
    public String getConnFrom() {
        return this.connFrom;
    }
    public String getDeviceId() {
        return this.deviceId;
    }
    public String getDeviceType() {
        return this.deviceType;
    }
    public String getMobileType() {
        return this.mobileType;
    }
    public String getNickName() {
        return this.nickName;
    }
    public String getRole() {
        return this.role;
    }
    public String getSessionID() {
        return this.sessionID;
    }
    public String getUserID() {
        return this.userID;
    }
    public String getUserState() {
        return this.userState;
    }
    public void setCommanyID(String paramCommanyID) {
        this.commanyID = paramCommanyID;
    }
    public void setConnFrom(String paramConnFrom) {
        this.connFrom = paramConnFrom;
    }
    public void setDeviceId(String paramDeviceId) {
        this.deviceId = paramDeviceId;
    }
    public void setDeviceType(String paramDeviceType) {
        this.deviceType = paramDeviceType;
    }
    public void setMobileType(String paramMobileType) {
        this.mobileType = paramMobileType;
    }
    public void setNickName(String paramNickName) {
        this.nickName = paramNickName;
    }
    public void setRole(String paramRole) {
        this.role = paramRole;
    }
    public void setSessionID(String paramSessionID) {
        this.sessionID = paramSessionID;
    }
    public void setUserID(String paramUserID) {
        this.userID = paramUserID;
    }
    public void setUserState(String paramUserState) {
        this.userState = paramUserState;
    }

    @Override
	public String toString() {
		return "ConnectBody [userID=" + userID + ", sessionID=" + sessionID
				+ ", deviceType=" + deviceType + ", role=" + role
				+ ", mobileType=" + mobileType + ", commanyID=" + commanyID
				+ ", nickName=" + nickName + ", userState=" + userState
				+ ", connFrom=" + connFrom + ", deviceId=" + deviceId + "]";
	}
}
