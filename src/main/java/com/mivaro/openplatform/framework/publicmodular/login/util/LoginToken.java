/*
 * Holds one process-wide token string in a lazily created instance; setToken stores it, getToken
 * reads it, and clear resets it to null.
 */
package com.mivaro.openplatform.framework.publicmodular.login.util;

public class LoginToken {

    private static LoginToken instance;
    private String token;

    public static LoginToken getInstance() {
        if (instance == null) {
            instance = new LoginToken();
        }
        return instance;
    }

    public void clear() {
        token = null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String custno) {
        token = custno;
    }

}
