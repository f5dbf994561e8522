/*
 * Outermost login holder; LoginResult, LoginBody and LoginUser are all Serializable and hold only
 * Strings, a String array or each other, so the whole tree built by the constructor can be
 * serialized in one go.
 */
package com.mivaro.mobile.snmessagesdk.model.imlogin;

import java.io.Serializable;

/**
 * @注释：登录结果
 */
public class LoginResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private LoginBody body;

    public LoginResult() {
        super();
        body = new LoginBody();
    }

    public LoginBody getBody() {
        return body;
    }

    public void setBody(LoginBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "LoginResult [body=" + body + "]";
    }

}
