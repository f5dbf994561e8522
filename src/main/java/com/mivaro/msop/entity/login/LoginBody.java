/*
 * Wraps one CheckLogin as the body of a login response; the field starts null and stays so until
 * setCheckLogin is called.
 */
package com.mivaro.msop.entity.login;

import java.io.Serializable;

public class LoginBody implements Serializable {
    private CheckLogin checkLogin;           //查询版本、命名规则、功能开通
    private static final long serialVersionUID = 5963653377366965986L;

    public CheckLogin getCheckLogin() {
        return checkLogin;
    }

    public void setCheckLogin(CheckLogin checkLogin) {
        this.checkLogin = checkLogin;
    }
}
