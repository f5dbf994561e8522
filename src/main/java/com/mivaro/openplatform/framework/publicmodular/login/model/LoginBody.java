/*
 * Wraps the CheckLogin details as the body of a login result; the single field stays null until
 * set or parsed.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

public class LoginBody implements Serializable
{
    private static final long serialVersionUID = 5963653377366965986L;
    private CheckLogin checkLogin;

    public CheckLogin getCheckLogin()
    {
        return checkLogin;
    }

    public void setCheckLogin(CheckLogin checkLogin)
    {
        this.checkLogin = checkLogin;
    }
}
