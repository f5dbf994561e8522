/*
 * Plain holder for eight text fields of a login verification body, each with a direct getter and
 * setter and no validation; all are null until set. LoginVerify creates one of these as its body.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class LoginVerifyBody {
     /**
      * The name is spelled commanyID and its accessors follow that spelling. Under JavaBean
      * naming, renaming the field or its accessors changes the property name that bean-based tools
      * derive.
      */
     private String commanyID;
     private String conHost;
     private String deviceType;
     private String mobileType;
     private String nickName;
     private String role;
     /**
      * sessionID and userID are plain strings; nothing here checks that they are non-null or
      * non-empty.
      */
     private String sessionID;
     private String userID;

     public String getCommanyID() {
          return commanyID;
     }

     public String getConHost() {
          return conHost;
     }

     public String getDeviceType() {
          return deviceType;
     }

     public String getMobileType() {
          return mobileType;
     }

     public String getNickName() {
          return nickName;
     }

     public String getRole() {
          return role;
     }

     public String getSessionID() {
          return sessionID;
     }

     public String getUserID() {
          return userID;
     }

     public void setCommanyID(String commanyID) {
          this.commanyID = commanyID;
     }

     public void setConHost(String conHost) {
          this.conHost = conHost;
     }

     public void setDeviceType(String deviceType) {
          this.deviceType = deviceType;
     }

     public void setMobileType(String mobileType) {
          this.mobileType = mobileType;
     }

     public void setNickName(String nickName) {
          this.nickName = nickName;
     }

     public void setRole(String role) {
          this.role = role;
     }

     public void setSessionID(String sessionID) {
          this.sessionID = sessionID;
     }

     public void setUserID(String userID) {
          this.userID = userID;
     }

}
