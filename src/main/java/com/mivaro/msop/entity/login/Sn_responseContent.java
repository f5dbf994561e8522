/*
 * Groups the three parts of a login response: the head, the LoginBody carrying the CheckLogin
 * result, and the error. None is created up front, so any of the three may be null and must be
 * checked before it is read.
 */
package com.mivaro.msop.entity.login;

import com.mivaro.openplatform.framework.publicmodular.login.model.LoginError;
import com.mivaro.openplatform.framework.publicmodular.login.model.LoginHead;

import java.io.Serializable;

public class Sn_responseContent  implements Serializable {

    private LoginHead sn_head;
    private LoginBody sn_body;
    private LoginError sn_error;
    private static final long serialVersionUID = -6747865883004600232L;

    public LoginBody getSn_body() {
        return sn_body;
    }

    public LoginError getSn_error() {
        return sn_error;
    }

    public LoginHead getSn_head() {
        return sn_head;
    }

    public void setSn_body(LoginBody sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(LoginError sn_error) {
        this.sn_error = sn_error;
    }

    public void setSn_head(LoginHead sn_head) {
        this.sn_head = sn_head;
    }
}
