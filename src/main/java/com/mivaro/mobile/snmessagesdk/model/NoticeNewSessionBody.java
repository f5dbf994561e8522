/*
 * Plain holder for eleven text fields describing a new session: access source, channel, chat flag,
 * chat id, customer IP, name, custNike, number and type, lastServiceUserID and userId. Each field
 * has a direct getter and setter, is not validated and is null until set.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class NoticeNewSessionBody {
     private String accessSource;
     private String channelId;
     /**
      * chatFlag is free text; no allowed values are enforced here.
      */
     private String chatFlag;
     private String chatId;
     
     /**
      * The IP is kept as text with no format check.
      */
     private String custIP;
     private String custName;
     /**
      * Spelled custNike and kept distinct from custName; its accessors follow that spelling.
      */
     private String custNike;
     private String custNo;
     
     private String custType;
     /**
      * lastServiceUserID and userId are independent strings with different capitalization; setting
      * one leaves the other unchanged.
      */
     private String lastServiceUserID;
     private String userId;

     public String getAccessSource() {
          return accessSource;
     }

     public String getChannelId() {
          return channelId;
     }

     public String getChatFlag() {
          return chatFlag;
     }

     public String getChatId() {
          return chatId;
     }

     public String getCustIP() {
          return custIP;
     }

     public String getCustName() {
          return custName;
     }

     public String getCustNike() {
          return custNike;
     }

     public String getCustNo() {
          return custNo;
     }

     public String getCustType() {
          return custType;
     }

     public String getLastServiceUserID() {
          return lastServiceUserID;
     }

     public String getUserId() {
          return userId;
     }

     public void setAccessSource(String accessSource) {
          this.accessSource = accessSource;
     }

     public void setChannelId(String channelId) {
          this.channelId = channelId;
     }

     public void setChatFlag(String chatFlag) {
          this.chatFlag = chatFlag;
     }

     public void setChatId(String chatId) {
          this.chatId = chatId;
     }

     public void setCustIP(String custIP) {
          this.custIP = custIP;
     }

     public void setCustName(String custName) {
          this.custName = custName;
     }

     public void setCustNike(String custNike) {
          this.custNike = custNike;
     }

     public void setCustNo(String custNo) {
          this.custNo = custNo;
     }

     public void setCustType(String custType) {
          this.custType = custType;
     }

     public void setLastServiceUserID(String lastServiceUserID) {
          this.lastServiceUserID = lastServiceUserID;
     }
     public void setUserId(String userId) {
          this.userId = userId;
     }
}
