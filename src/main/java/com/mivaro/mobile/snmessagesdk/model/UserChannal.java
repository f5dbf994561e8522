/*
 * Holds one channal string with a getter and setter; it is null until set.
 */
package com.mivaro.mobile.snmessagesdk.model;

public class UserChannal {
     private String channal;

     public String getChannal() {
          return channal;
     }

     public void setChannal(String channal) {
          this.channal = channal;
     }

}
