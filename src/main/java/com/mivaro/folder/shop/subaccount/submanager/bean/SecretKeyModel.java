/*
 * Serializable holder for a response with a return flag, error code, error message and a key
 * string, each read and written only through its own getter and setter; nothing here checks or
 * converts the values, so unset fields stay null.
 */
package com.mivaro.folder.shop.subaccount.submanager.bean;

import java.io.Serializable;

public class SecretKeyModel implements Serializable{
    private String returnFlag;

    private String errorCode;

    private String errorMsg;

    private String key;

    public void setReturnFlag(String returnFlag){
        this.returnFlag = returnFlag;
    }
    public String getReturnFlag(){
        return this.returnFlag;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
    }
    public String getErrorMsg(){
        return this.errorMsg;
    }
    public void setKey(String key){
        this.key = key;
    }
    public String getKey(){
        return this.key;
    }

}
