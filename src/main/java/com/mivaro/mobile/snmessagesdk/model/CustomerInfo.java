/*
 * Plain data holder for one customer's profile: string fields plus one string array, each read and
 * written through a matching getter and setter with no checks or conversion. Every field is null
 * until its setter runs. CustomerInfoResult holds one instance as its body.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class CustomerInfo {
     
     /**
      * Dates, levels and counts such as birthdate, custLevel and visitCount are kept as text; any
      * parsing into numbers or dates is left to the caller.
      */
     private String birthdate;
     private String businessName;
     private String cardNo;
     private String chatId;
     private String city;
     private String constellation;
     private String custIcon;
     /**
      * custId and custNum are separate fields; setting one leaves the other unchanged.
      */
     private String custId;
     private String custLevel;
     private String custMail;
     private String custNum;
     private String custPlace;
     
     private String custSource;
     private String custType;
     private String mobileNum;
     private String[] newBalanceAmtList;
     /**
      * state is free text; no set of allowed values is enforced here.
      */
     private String state;
     private String visitCount;
     public String getBirthdate() {
          return birthdate;
     }
     public String getBusinessName() {
          return businessName;
     }
     public String getCardNo() {
          return cardNo;
     }
     public String getChatId() {
          return chatId;
     }
     public String getCity() {
          return city;
     }
     public String getConstellation() {
          return constellation;
     }
     public String getCustIcon() {
          return custIcon;
     }
     public String getCustId() {
          return custId;
     }
     public String getCustLevel() {
          return custLevel;
     }
     public String getCustMail() {
          return custMail;
     }
     public String getCustNum() {
          return custNum;
     }
     public String getCustPlace() {
          return custPlace;
     }
     public String getCustSource() {
          return custSource;
     }
     public String getCustType() {
          return custType;
     }
     public String getMobileNum() {
          return mobileNum;
     }
     /**
      * Returns the stored array itself, so changes a caller makes to its elements show up in this
      * object.
      */
     public String[] getNewBalanceAmtList() {
          return newBalanceAmtList;
     }
     
     public String getState() {
          return state;
     }
     public String getVisitCount() {
          return visitCount;
     }
     public void setBirthdate(String birthdate) {
          this.birthdate = birthdate;
     }
     public void setBusinessName(String businessName) {
          this.businessName = businessName;
     }
     public void setCardNo(String cardNo) {
          this.cardNo = cardNo;
     }
     public void setChatId(String chatId) {
          this.chatId = chatId;
     }
     public void setCity(String city) {
          this.city = city;
     }
     public void setConstellation(String constellation) {
          this.constellation = constellation;
     }
     public void setCustIcon(String custIcon) {
          this.custIcon = custIcon;
     }
     public void setCustId(String custId) {
          this.custId = custId;
     }
     public void setCustLevel(String custLevel) {
          this.custLevel = custLevel;
     }
     public void setCustMail(String custMail) {
          this.custMail = custMail;
     }
     public void setCustNum(String custNum) {
          this.custNum = custNum;
     }
     public void setCustPlace(String custPlace) {
          this.custPlace = custPlace;
     }
     public void setCustSource(String custSource) {
          this.custSource = custSource;
     }
     public void setCustType(String custType) {
          this.custType = custType;
     }
     public void setMobileNum(String mobileNum) {
          this.mobileNum = mobileNum;
     }
     /**
      * Stores the reference passed in, null included. Later changes to the caller's array show
      * through getNewBalanceAmtList.
      */
     public void setNewBalanceAmtList(String[] newBalanceAmtList) {
          this.newBalanceAmtList = newBalanceAmtList;
     }
     
     public void setState(String state) {
          this.state = state;
     }
     public void setVisitCount(String visitCount) {
          this.visitCount = visitCount;
     }

     
}
