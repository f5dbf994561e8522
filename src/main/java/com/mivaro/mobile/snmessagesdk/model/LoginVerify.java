/*
 * Pairs a CommenHead with a LoginVerifyBody as one object, exposing each through a getter and
 * setter.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class LoginVerify {
     private com.mivaro.mobile.snmessagesdk.model.CommenHead head;

     private com.mivaro.mobile.snmessagesdk.model.LoginVerifyBody body;

     public com.mivaro.mobile.snmessagesdk.model.LoginVerifyBody getBody() {
          return body;
     }

     public CommenHead getHead() {
          return head;
     }

     public void setBody(com.mivaro.mobile.snmessagesdk.model.LoginVerifyBody body) {
          this.body = body;
     }

     public void setHead(CommenHead head) {
          this.head = head;
     }

     /**
      * Creates both parts up front, so a new instance can be filled through the getBody() setters
      * without a null check.
      */
     public LoginVerify() {
          super();
          this.head = new CommenHead();
          this.body = new LoginVerifyBody();
     }

}
