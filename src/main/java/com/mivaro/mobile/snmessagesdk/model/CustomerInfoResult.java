/*
 * Wraps one CustomerInfo as body. It is created eagerly, so getBody is non-null unless setBody
 * passes null.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class CustomerInfoResult {
     private CustomerInfo body = new CustomerInfo();

    
     public CustomerInfo getBody() {
          return body;
     }

     public void setBody(CustomerInfo body) {
          this.body = body;
     }


   
}
