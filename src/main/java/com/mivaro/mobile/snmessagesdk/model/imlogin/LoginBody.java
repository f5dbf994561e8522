/*
 * Serializable login response body: result code, raw body text and error message as Strings, plus
 * a LoginUser created in the constructor so getUser() is non-null until setUser replaces it.
 */
package com.mivaro.mobile.snmessagesdk.model.imlogin;

import java.io.Serializable;

/**
 * @注释：登录结果
 */
public class LoginBody implements Serializable {

    /**
     * Left at 1L; any change breaks reading previously serialized LoginBody objects.
     */
    private static final long serialVersionUID = 1L;
    private String resultCode;
    private String resBody;
    private String errorMsg;
    private LoginUser user;

    public LoginBody() {
        super();
        user = new LoginUser();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResBody() {
        return resBody;
    }

    public String getResultCode() {
        return resultCode;
    }

    public LoginUser getUser() {
        return user;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResBody(String resBody) {
        this.resBody = resBody;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Appends the user's own toString, so printing this body lists every LoginUser field as
        // well.
        return "LoginBody [resultCode=" + resultCode + ", resBody=" + resBody
                + ", errorMsg=" + errorMsg + ", user=" + user + "]";
    }
}
