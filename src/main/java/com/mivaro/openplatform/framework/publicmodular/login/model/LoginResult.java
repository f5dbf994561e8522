/*
 * Splits the response content into body, head and error parts, mapping the Gson keys sn_body,
 * sn_head and sn_error onto fields whose getters and setters drop the m prefix.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResult implements Serializable
{
    private static final long serialVersionUID = -6747865883004600232L;
    @SerializedName("sn_body")
    private LoginBody mLoginBody;
    @SerializedName("sn_head")
    private LoginHead mLoginHead;
    @SerializedName("sn_error")
    private LoginError mLoginError;
    
    
    /**
     * Returns null when the response had no sn_body key, so check before calling getCheckLogin.
     */
    public LoginBody getLoginBody()
    {
        return mLoginBody;
    }

    public LoginError getLoginError()
    {
        return mLoginError;
    }

    public LoginHead getLoginHead()
    {
        return mLoginHead;
    }

    public void setLoginBody(LoginBody mLoginBody)
    {
        this.mLoginBody = mLoginBody;
    }

    public void setLoginError(LoginError mLoginError)
    {
        this.mLoginError = mLoginError;
    }

    public void setLoginHead(LoginHead mLoginHead)
    {
        this.mLoginHead = mLoginHead;
    }
}
