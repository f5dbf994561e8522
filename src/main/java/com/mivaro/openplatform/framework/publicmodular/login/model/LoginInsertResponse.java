/*
 * Top level of a login response: Gson reads the sn_responseContent key into a LoginResult, while
 * resultCode and resultDesc match keys by field name.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInsertResponse implements Serializable
{
    private static final long serialVersionUID = -7395916179275178125L;
    /**
     * Without this annotation Gson would look for a key named result and leave the field null.
     */
    @SerializedName("sn_responseContent")
    private LoginResult result;
    private String resultCode;
    private String resultDesc;
    
    public LoginResult getResult()
    {
        return result;
    }
    
    public String getResultCode()
    {
        return resultCode;
    }
    
    public String getResultDesc()
    {
        return resultDesc;
    }
    
    public void setResult(LoginResult result)
    {
        this.result = result;
    }
    
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }
    
    public void setResultDesc(String resultDesc)
    {
        this.resultDesc = resultDesc;
    }
}
